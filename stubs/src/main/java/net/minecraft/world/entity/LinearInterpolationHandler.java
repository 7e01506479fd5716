// Stand-in for the game's linear position interpolation.
package net.minecraft.world.entity;

public final class LinearInterpolationHandler extends InterpolationHandler {
	private LinearInterpolationHandler(int steps) {
		super(steps);
	}

	public static LinearInterpolationHandler create(Entity entity, int steps) {
		return new LinearInterpolationHandler(steps);
	}
}
