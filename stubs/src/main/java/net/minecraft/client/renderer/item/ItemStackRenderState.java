// Stand-in for the game's item render state: the resolved item model.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;

public final class ItemStackRenderState {
	/** The model to draw, or null for nothing. */
	public Identifier model;

	public void submit(PoseStack poses, SubmitNodeCollector collector, int lightCoords, int overlay, int outlineColor) {
		if (model != null) collector.submitItem(model, poses);
	}
}
