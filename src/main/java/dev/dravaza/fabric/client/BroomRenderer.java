/*
 * Renders a broom entity as its item model. extractRenderState captures the interpolated yaw and
 * pitch, the bank angle, whether it is ridden, and whether to hide it from its own first-person
 * rider. While ridden, the first passenger's view rotation replaces the broom's own. submit then
 * raises the model to the ridden or parked shaft height, rotates it by yaw, pitch and bank in that
 * order, scales it and draws the item.
 */
package dev.dravaza.fabric.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.dravaza.fabric.BroomEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;

public final class BroomRenderer extends EntityRenderer<BroomEntity, BroomRenderer.State> {
	/**
	 * Refreshes the item state from the broom stack on every extraction.
	 */
	private final ItemModelResolver itemModels;

	public BroomRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.itemModels = context.getItemModelResolver();
		this.shadowRadius = 0.65F;
		this.shadowStrength = 0.45F;
	}

	/**
	 * Reused between frames, so extractRenderState overwrites every field on each call.
	 */
	public static final class State extends EntityRenderState {
		public final ItemStackRenderState item = new ItemStackRenderState();
		public float yaw;
		public float pitch;
		public float bank;
		public boolean ridden;
		/// Hides the broom from its own rider in first person.
		public boolean hideForRider;
	}

	@Override
	public State createRenderState() {
		return new State();
	}

	@Override
	public void extractRenderState(BroomEntity entity, State state, float partialTicks) {
		super.extractRenderState(entity, state, partialTicks);
		// rotLerp takes the short way across the wrap: from 170 to -170 at half a tick it gives
		// 180, not 0.
		state.yaw = Mth.rotLerp(partialTicks, entity.yRotO, entity.getYRot());
		state.pitch = Mth.lerp(partialTicks, entity.xRotO, entity.getXRot());
		state.ridden = entity.isVehicle();
		state.bank = entity.bankAngle(partialTicks);
		if (entity.getFirstPassenger() instanceof LivingEntity rider) {
			// Follow the rider's look direction.
			state.yaw = rider.getViewYRot(partialTicks);
			state.pitch = rider.getViewXRot(partialTicks);
		}
		Minecraft client = Minecraft.getInstance();
		// True only when the local player rides this broom and views through their own eyes in
		// first person. In third person, or while watching another entity, the broom is still
		// drawn.
		state.hideForRider = client.player != null
			&& client.getCameraEntity() == client.player
			&& entity.hasPassenger(client.player)
			&& client.options.getCameraType().isFirstPerson();
		// Rebuilt every frame from the entity's current broom stack, so a stack change shows at
		// once.
		itemModels.updateForNonLiving(state.item, entity.getBroomStack(), ItemDisplayContext.NONE, entity);
	}

	@Override
	public void submit(State renderState, PoseStack poses, SubmitNodeCollector collector, CameraRenderState camera) {
		// Returns before super.submit, so nothing from the base renderer is drawn either.
		if (renderState.hideForRider) return;
		poses.pushPose();
		// Unridden brooms float above the origin; riding lowers the model slightly.
		poses.translate(0.0F, renderState.ridden ? BroomRidingGeometry.SHAFT_HEIGHT : BroomRidingGeometry.PARKED_SHAFT_HEIGHT, 0.0F);
		// Order matters: yaw first, then pitch about the turned X axis, then bank about the
		// pitched Z axis. Reordering them rotates about the wrong axes.
		poses.rotate(Axis.YP, (float) Math.toRadians(180.0F - renderState.yaw));
		poses.rotateDegrees(Axis.XP, -renderState.pitch);
		// Banking is cosmetic only.
		poses.rotateDegrees(Axis.ZP, renderState.bank);
		poses.scale(1.15F, 1.15F, 1.15F);
		renderState.item.submit(poses, collector, renderState.lightCoords, OverlayTexture.NO_OVERLAY, renderState.outlineColor);
		poses.popPose();
		// Called after popPose, so the base renderer does not inherit the broom's transforms.
		super.submit(renderState, poses, collector, camera);
	}
}
