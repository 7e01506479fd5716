// Stand-in for the game's particle options: the particle's type id.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public class ParticleOptions {
	private final Identifier type;

	public ParticleOptions(Identifier type) {
		this.type = type;
	}

	public Identifier getType() {
		return type;
	}
}
