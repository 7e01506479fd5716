// Stand-in for the game's status effects used by the mod.
package net.minecraft.world.effect;

import net.minecraft.resources.Identifier;

public final class MobEffects {
	public static final Identifier SLOW_FALLING = Identifier.withDefaultNamespace("slow_falling");

	private MobEffects() {}
}
