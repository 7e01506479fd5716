// Stand-in for the game's first-person hands render state.
package net.minecraft.client.renderer.state.level;

import net.fabricmc.fabric.api.client.rendering.v1.FabricRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

public final class FirstPersonHandsAndItemsRenderState extends FabricRenderState {
	public final ItemStackRenderState mainHandRenderState = new ItemStackRenderState();
}
