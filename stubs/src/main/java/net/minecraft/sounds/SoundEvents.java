// Stand-in for the game's sound events used by the mod.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
	public static final Identifier ENCHANTMENT_TABLE_USE = Identifier.withDefaultNamespace("block.enchantment_table.use");

	private SoundEvents() {}
}
