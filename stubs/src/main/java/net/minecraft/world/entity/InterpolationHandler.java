// Stand-in for the game's client-side position interpolation: how many ticks a received position
// is spread over. The stand-in world is shared by server and client, so nothing is received.
package net.minecraft.world.entity;

public class InterpolationHandler {
	private final int steps;

	protected InterpolationHandler(int steps) {
		this.steps = steps;
	}

	public int steps() {
		return steps;
	}
}
