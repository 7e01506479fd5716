// Stand-in for the game's local player render state.
package net.minecraft.client.renderer.state.level;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public final class PlayerRenderState {
	public AvatarRenderState avatarRenderState;
}
