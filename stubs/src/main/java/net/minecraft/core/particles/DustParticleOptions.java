// Stand-in for the game's coloured dust particle.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class DustParticleOptions extends ParticleOptions {
	private final int color;
	private final float scale;

	public DustParticleOptions(int color, float scale) {
		super(Identifier.withDefaultNamespace("dust"));
		this.color = color;
		// Unlike the game, the scale is not clamped here.
		this.scale = scale;
	}
}
