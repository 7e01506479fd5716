// Stand-in for the game's input constants used by the mod.
package com.mojang.blaze3d.platform;

public final class InputConstants {
	private InputConstants() {}

	public enum Type {
		KEYBOARD, MOUSE
	}
}
