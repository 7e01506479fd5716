// Stand-in for the game's first-person renderer: the main-hand item and the player's arms.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;

public class FirstPersonHandsAndItemsRenderer {
	private final ModelPart arms = LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, false), 64, 64).bakeRoot();

	public FirstPersonHandsAndItemsRenderer() {
		for (String part : new String[] {"head", "body", "right_leg", "left_leg"}) arms.getChild(part).visible = false;
	}

	public void submitHandsWithItems(float partialTicks, PoseStack poses, SubmitNodeCollector collector, PlayerRenderState player,
									 FirstPersonHandsAndItemsRenderState hands) {
		AvatarRenderState avatar = player.avatarRenderState;
		hands.mainHandRenderState.submit(poses, collector, avatar.lightCoords, OverlayTexture.NO_OVERLAY, 0);
		if (!avatar.isInvisible) {
			collector.submitModelPart(arms, poses, RenderTypes.entityTranslucent(avatar.skin.body().texturePath()), avatar.lightCoords, OverlayTexture.NO_OVERLAY, null);
		}
	}
}
