// Stand-in for the game's sound categories used by the mod.
package net.minecraft.sounds;

public enum SoundSource {
	PLAYERS
}
