// Stand-in for the game's player abilities.
package net.minecraft.world.entity.player;

public final class Abilities {
	/** Creative building: items are not used up and broken things drop nothing. */
	public boolean instabuild;
}
