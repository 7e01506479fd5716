// Stand-in for the game's client world. In single player it shows the server world's entities and
// time; particles added here are recorded, so a run can read them.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public final class ClientLevel {
	public record Particle(ParticleOptions options, double x, double y, double z) {}

	public final ServerLevel server;
	public final List<Particle> particles = new ArrayList<>();

	public ClientLevel(ServerLevel server) {
		this.server = server;
	}

	public Iterable<Entity> entitiesForRendering() { return List.copyOf(server.entities()); }
	public long getGameTime() { return server.getGameTime(); }

	public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
		particles.add(new Particle(particle, x, y, z));
	}
}
