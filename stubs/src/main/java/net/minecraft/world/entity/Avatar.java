// Stand-in for the game's player-shaped entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Avatar extends LivingEntity {
	/** Where an avatar is attached to the vehicle it rides, relative to its origin. */
	public static final Vec3 DEFAULT_VEHICLE_ATTACHMENT = new Vec3(0.0, 0.6, 0.0);

	protected Avatar(EntityType<?> type, Level level) {
		super(type, level);
	}
}
