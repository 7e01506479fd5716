/*
 * Replaces vanilla first-person hand and item drawing with the broom grip while riding. It reads
 * the BroomRiderPose and main-hand state that FirstPersonHandsMixin stored during extraction, and
 * it falls through to vanilla rendering whenever any of its conditions fail.
 */
package dev.dravaza.fabric.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.dravaza.fabric.client.BroomGripRenderer;
import dev.dravaza.fabric.client.BroomRiderPose;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.FirstPersonHandsAndItemsRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FirstPersonHandsAndItemsRenderer.class)
public abstract class FirstPersonRendererMixin {
    @Inject(method = "submitHandsWithItems", at = @At("HEAD"), cancellable = true)
    private void dravaza$renderGrip(
            float partialTicks,
            PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector,
            PlayerRenderState playerRenderState,
            FirstPersonHandsAndItemsRenderState handsRenderState,
            CallbackInfo ci
    ) {
        final Minecraft minecraft = Minecraft.getInstance();
        // The NONE default covers a state whose key was never set, which reads as not riding.
        final BroomRiderPose pose = handsRenderState
                .getDataOrDefault(BroomRiderPose.KEY, BroomRiderPose.NONE);

        // The grip is drawn only when the camera is the local player itself, so viewing through
        // another entity keeps vanilla hands. The avatar state must be non-null because it is
        // passed to BroomGripRenderer.
        if (minecraft.getCameraEntity() == minecraft.player && pose.riding() && playerRenderState.avatarRenderState != null) {
            BroomGripRenderer.submit(
                    poseStack,
                    submitNodeCollector,
                    playerRenderState.avatarRenderState,
                    handsRenderState.mainHandRenderState,
                    pose.bank()
            );
            // Cancelling at HEAD skips all of vanilla's hand and item submission, so only the grip
            // is drawn.
            ci.cancel();
        }
    }
}
