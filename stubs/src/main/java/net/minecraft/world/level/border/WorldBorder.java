// Stand-in for the game's world border: a square around the centre.
package net.minecraft.world.level.border;

import net.minecraft.world.phys.AABB;

public final class WorldBorder {
	private double size = 5.9999968E7;

	public void setSize(double size) {
		this.size = size;
	}

	public boolean isWithinBounds(AABB box) {
		double half = size / 2.0;
		return box.minX >= -half && box.maxX <= half && box.minZ >= -half && box.maxZ <= half;
	}
}
