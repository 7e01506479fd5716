// Stand-in for the game's frame timing: how far the frame lies between two ticks.
package net.minecraft.client;

public final class DeltaTracker {
	private final float partialTick;

	public DeltaTracker(float partialTick) {
		this.partialTick = partialTick;
	}

	public float getGameTimeDeltaPartialTick(boolean ignoreFrozenGame) {
		return partialTick;
	}
}
