// Stand-in for the game's options: movement keys and camera perspective.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public final class Options {
	public final KeyMapping keyUp = key("key.forward", 87);
	public final KeyMapping keyLeft = key("key.left", 65);
	public final KeyMapping keyDown = key("key.back", 83);
	public final KeyMapping keyRight = key("key.right", 68);
	public final KeyMapping keyJump = key("key.jump", 32);
	private CameraType cameraType = CameraType.FIRST_PERSON;

	private static KeyMapping key(String name, int key) {
		return new KeyMapping(name, InputConstants.Type.KEYBOARD, key, KeyMapping.Category.MOVEMENT);
	}

	public CameraType getCameraType() { return cameraType; }
	public void setCameraType(CameraType cameraType) { this.cameraType = cameraType; }
}
