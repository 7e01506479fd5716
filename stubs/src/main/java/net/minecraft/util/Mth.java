// Stand-in for the game's math helpers used by the mod.
package net.minecraft.util;

public final class Mth {
	private Mth() {}

	public static float lerp(float delta, float start, float end) {
		return start + delta * (end - start);
	}

	/** Interpolates angles in degrees the short way round. */
	public static float rotLerp(float delta, float start, float end) {
		float difference = (end - start) % 360.0F;
		if (difference >= 180.0F) difference -= 360.0F;
		if (difference < -180.0F) difference += 360.0F;
		return start + delta * difference;
	}
}
