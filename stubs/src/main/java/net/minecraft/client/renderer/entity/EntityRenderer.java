// Stand-in for the game's entity renderer: extracts a render state, then submits it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
	protected float shadowRadius;
	protected float shadowStrength = 1.0F;

	protected EntityRenderer(EntityRendererProvider.Context context) {}

	public abstract S createRenderState();

	/**
	 * The current position is taken and partialTicks is ignored, whereas the game interpolates
	 * between the last and current tick.
	 */
	public void extractRenderState(T entity, S state, float partialTicks) {
		state.x = entity.getX();
		state.y = entity.getY();
		state.z = entity.getZ();
		state.yRot = entity.getYRot();
	}

	public void submit(S state, PoseStack poses, SubmitNodeCollector collector, CameraRenderState camera) {}
}
