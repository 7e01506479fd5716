// Stand-in for the game's server world: ticks its entities and carries riders with their vehicles.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	/** Particles sent to clients, one entry a call. */
	public final List<ParticleOptions> sentParticles = new ArrayList<>();

	@Override
	public boolean isClientSide() {
		return false;
	}

	public void sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		sentParticles.add(particle);
	}

	public void tick() {
		gameTime++;
		for (Entity entity : List.copyOf(entities)) {
			if (entity.isRemoved() || entity.isPassenger()) continue;
			entity.tick();
			for (Entity passenger : entity.getPassengers()) {
				passenger.tick();
				entity.positionRider(passenger);
			}
		}
		entities.removeIf(Entity::isRemoved);
	}
}
