// Stand-in for the game's entity render state.
package net.minecraft.client.renderer.entity.state;

import net.fabricmc.fabric.api.client.rendering.v1.FabricRenderState;

public class EntityRenderState extends FabricRenderState {
	public double x;
	public double y;
	public double z;
	public float yRot;
	public int lightCoords = 0xF000F0;
	public int outlineColor;
	public boolean isInvisible;
}
