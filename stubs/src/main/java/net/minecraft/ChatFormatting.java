// Stand-in for the game's text colours used by the mod.
package net.minecraft;

public enum ChatFormatting {
	AQUA, GOLD, LIGHT_PURPLE, BLUE, WHITE, GRAY
}
