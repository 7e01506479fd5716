/*
 * Draws a held broom and a pair of jointed arms gripping it for a player avatar. submit tilts
 * everything by part of the bank angle. submitGrip then draws the broom item with a fixed offset,
 * pitch and scale, and places the hands on points that gripPoint runs through the same transform.
 * Arm meshes for slim and wide skins are built on first use and cached in static fields shared by
 * every call.
 */
package dev.dravaza.fabric.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.player.PlayerModelType;

import org.joml.Vector3f;

public final class BroomGripRenderer {
	// Pitch of the held broom handle, in degrees.
	private static final float HANDLE_PITCH = -20.0F;
	/**
	 * Built the first time a wide-armed skin is drawn, then reused; slimArms works the same way
	 * for slim skins.
	 */
	private static ModelPart wideArms;
	private static ModelPart slimArms;

	private BroomGripRenderer() {
	}

	/**
	 * Four segments on a 64x64 skin layout, two per arm. Arms are 3 wide for slim skins and 4 for
	 * wide ones.
	 */
	private static ModelPart arms(boolean slim) {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		float armWidth = slim ? 3.0F : 4.0F;
		RiderLimbs.addSegment(root, "right_upper", 40, 16, 40, 32, armWidth);
		RiderLimbs.addSegment(root, "right_forearm", 40, 22, 40, 38, armWidth);
		RiderLimbs.addSegment(root, "left_upper", 32, 48, 48, 48, armWidth);
		RiderLimbs.addSegment(root, "left_forearm", 32, 54, 48, 54, armWidth);
		return LayerDefinition.create(mesh, 64, 64).bakeRoot();
	}

	public static void submit(PoseStack poses, SubmitNodeCollector collector, AvatarRenderState player, ItemStackRenderState broom, float bank) {
		poses.pushPose();
		// Only part of the bank is applied: a 20 degree bank tilts the grip by 11 degrees.
		poses.rotateDegrees(Axis.ZP, bank * 0.55F);
		submitGrip(poses, collector, player, broom);
		poses.popPose();
	}

	private static void submitGrip(PoseStack poses, SubmitNodeCollector collector, AvatarRenderState player, ItemStackRenderState broom) {
		poses.pushPose();
		// gripPoint repeats this offset, HANDLE_PITCH and the 0.9 scale. Changing one without the
		// other moves the hands off the handle.
		poses.translate(0.0D, -0.38D, -0.75D);
		poses.rotateDegrees(Axis.XP, HANDLE_PITCH);
		poses.scale(0.9F, 0.9F, 0.9F);
		broom.submit(poses, collector, player.lightCoords, OverlayTexture.NO_OVERLAY, 0);
		poses.popPose();
		// Invisible players still show the broom, but no arms.
		if (!player.isInvisible) {
			boolean slim = player.skin.model() == PlayerModelType.SLIM;
			if (slim && slimArms == null) slimArms = arms(true);
			if (!slim && wideArms == null) wideArms = arms(false);
			ModelPart root = slim ? slimArms : wideArms;
			ModelPart upperRight = root.getChild("right_upper");
			ModelPart lowerRight = root.getChild("right_forearm");
			ModelPart upperLeft = root.getChild("left_upper");
			ModelPart lowerLeft = root.getChild("left_forearm");
			// Grip points follow the broom's transform above, so the hands stay on the handle.
			RiderLimbs.grip(upperRight, lowerRight, new Vector3f(-7.5F, 7.5F, -3.0F), gripPoint(-1.5F, 10.0F), -1.0F, BroomRidingGeometry.PALM_DISTANCE);
			// Mirrors the right arm: shoulder at x 7.5 with side sign 1, gripping a different spot
			// on the handle (9.2 against 10.0).
			RiderLimbs.grip(upperLeft, lowerLeft, new Vector3f(7.5F, 7.5F, -3.0F), gripPoint(1.5F, 9.2F), 1.0F, BroomRidingGeometry.PALM_DISTANCE);
			RiderLimbs.wear(upperRight, player.showRightSleeve);
			RiderLimbs.wear(lowerRight, player.showRightSleeve);
			RiderLimbs.wear(upperLeft, player.showLeftSleeve);
			RiderLimbs.wear(lowerLeft, player.showLeftSleeve);
			poses.pushPose();
			// Flips Y because gripPoint returns points with Y pointing down, as model space
			// expects.
			poses.scale(1.0F, -1.0F, 1.0F);
			RenderType texture = RenderTypes.entityTranslucent(player.skin.body().texturePath());
			collector.submitModelPart(root, poses, texture, player.lightCoords, OverlayTexture.NO_OVERLAY, null);
			poses.popPose();
		}
	}

	// Transform a point from the broom model into the player's model space for each arm.
	private static Vector3f gripPoint(float side, float z) {
		// Subtracts 8 to centre the model, then divides by 16 to convert pixels to blocks, and
		// applies the broom's scale, pitch and offset. Example for z 10: 0.125, scaled to 0.1125,
		// pitched to y 0.0385 and z 0.1057, offset to y -0.3415 and z -0.6443.
		Vector3f point = new Vector3f(0.0F, 0.0F, (z - 8.0F) / 16.0F)
			.mul(0.90F)
			.rotateX((float) Math.toRadians(HANDLE_PITCH))
			.add(0.0F, -0.38F, -0.75F);
		// Converts back to pixels with Y negated. The z 10 example gives (side, 5.46, -10.31).
		return new Vector3f(side, -point.y * 16.0F, point.z * 16.0F);
	}
}
