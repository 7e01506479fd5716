// Stand-in for the game's rotation axes used by the mod.
package com.mojang.math;

public enum Axis {
	XP(1, 0, 0), YP(0, 1, 0), ZP(0, 0, 1);

	public final float x;
	public final float y;
	public final float z;

	Axis(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
