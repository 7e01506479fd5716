// Stand-in for the game's movement causes used by the mod.
package net.minecraft.world.entity;

public enum MoverType {
	SELF
}
