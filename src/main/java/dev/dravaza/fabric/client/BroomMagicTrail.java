package dev.dravaza.fabric.client;

import dev.dravaza.fabric.BroomEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/// Dust following flying brooms. Client-only — positions come from entity state, no server packets.
public final class BroomMagicTrail {
	private static final DustParticleOptions VIOLET = new DustParticleOptions(0xAA55FF, 0.75F);
	private static final DustParticleOptions CORE = new DustParticleOptions(0xE3B9FF, 0.4F);
	/**
	 * Keyed by entity id. Holds each broom's tail position from the previous tick.
	 */
	private static final Map<Integer, Vec3> tails = new HashMap<>();
	private static ClientLevel lastLevel;

	private BroomMagicTrail() {
	}

	public static int activeTrails() {
		return tails.size();
	}

	public static void tick(Minecraft client) {
		// Stale tails from a previous level would bridge to the next broom position.
		if (client.level != lastLevel || client.player == null) {
			tails.clear();
			lastLevel = client.level;
		}
		if (client.level == null || client.player == null) return;
		// Brooms seen this tick; the others lose their tail.
		Set<Integer> alive = new HashSet<>();
		// Short lines between samples make the trail continuous; cap keeps a group of flying brooms bounded.
		int budget = 64;
		for (var entity : client.level.entitiesForRendering()) {
			if (!(entity instanceof BroomEntity broom) || !broom.isVehicle()) continue;
			// Only brooms ridden at flight speed 6 or more, and within 64 blocks of the player,
			// leave a trail.
			if (broom.flightSpeed() < 6.0F || broom.distanceToSqr(client.player) > 64.0 * 64.0) continue;
			alive.add(broom.getId());
			// The tail follows the rider's view, like the rendered broom.
			float yaw = broom.getYRot();
			float pitch = broom.getXRot();
			if (broom.getFirstPassenger() instanceof LivingEntity rider) {
				yaw = rider.getViewYRot(1.0F);
				pitch = rider.getViewXRot(1.0F);
			}
			// Rotated the same way as BroomRenderer's yaw and pitch, with its -0.16 ridden offset,
			// so the tail sits on the drawn model.
			Vector3f tailLocal = new Vector3f(0.0F, 0.0F, 1.6531249F);
			tailLocal.rotateX((float) Math.toRadians(-pitch)).rotateY((float) Math.toRadians(180.0F - yaw));
			Vec3 tail = broom.position().add(tailLocal.x, tailLocal.y + BroomRidingGeometry.SHAFT_HEIGHT, tailLocal.z);
			// Recorded on every tick, including ticks that spawn nothing.
			Vec3 previous = tails.put(broom.getId(), tail);
			// Spawn every other tick, staggered by broom id.
			if (budget < 2 || ((client.level.getGameTime() + broom.getId()) & 1) != 0) continue;
			// With no earlier sample, or after a jump of more than 8 blocks, a single point is
			// drawn instead of a line across the gap.
			if (previous == null || previous.distanceToSqr(tail) > 64.0D) previous = tail;
			// Five samples per block, between 1 and 4. For example, 0.5 blocks gives 3 samples.
			int samples = Math.clamp((int) Math.ceil(previous.distanceTo(tail) * 5.0D), 1, 4);
			// Each sample spends 2 of the budget, one VIOLET and one CORE particle.
			for (int i = 1; i <= samples && budget >= 2; i++, budget -= 2) {
				Vec3 at = previous.lerp(tail, (double) i / samples);
				double angle = (client.level.getGameTime() + i) * 0.7D;
				// Orbit widens with tier.
				double orbit = 0.09D + broom.tier().ordinal() * 0.015D;
				client.level.addParticle(VIOLET, at.x + Math.cos(angle) * orbit, at.y + Math.sin(angle) * orbit, at.z, 0.0D, 0.0D, 0.0D);
				client.level.addParticle(CORE, at.x, at.y, at.z, 0.0D, 0.0D, 0.0D);
			}
			if (budget > 0 && ((client.level.getGameTime() + broom.getId()) & 7) == 0) {
				client.level.addParticle(ParticleTypes.END_ROD, tail.x, tail.y, tail.z, 0.0D, 0.0D, 0.0D);
				budget--;
			}
		}
		// Drops tails of brooms that were not seen or were filtered out this tick.
		tails.keySet().retainAll(alive);
	}
}
