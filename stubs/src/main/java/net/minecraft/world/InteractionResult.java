// Stand-in for the game's interaction outcomes used by the mod.
package net.minecraft.world;

public enum InteractionResult {
	PASS, SUCCESS, FAIL
}
