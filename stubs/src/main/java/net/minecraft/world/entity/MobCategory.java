// Stand-in for the game's entity categories used by the mod.
package net.minecraft.world.entity;

public enum MobCategory {
	MISC
}
