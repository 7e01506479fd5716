/*
 * Draws a player who rides a broom with the rider models and turns them with the broom. At
 * construction the renderer's body model and its chest, legs and feet armor models are replaced by
 * BroomRiderModel instances. Each frame, extractRenderState stores a BroomRiderPose holding the
 * riding flag, view pitch and broom bank on the render state. setupRotations then reads that pose
 * back from the state, not from the player, so it relies on extractRenderState having filled the
 * same state first. A state with no pose falls back to NONE and keeps the vanilla rotations.
 */
package dev.dravaza.fabric.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.dravaza.fabric.BroomEntity;
import dev.dravaza.fabric.client.BroomRiderModel;
import dev.dravaza.fabric.client.BroomRiderPose;
import dev.dravaza.fabric.client.BroomRidingGeometry;

import java.util.Map;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AvatarRenderer.class)
public abstract class AvatarRendererMixin {
    /**
     * The renderer's own body model; assigning it replaces what is drawn for every player this
     * renderer handles.
     */
    @Shadow
    protected PlayerModel model;

    /**
     * Final, so the map's entries are replaced in place instead of the field being reassigned.
     */
    @Shadow
    @Final
    protected Map<EquipmentSlot, PlayerModel> armorModels;

    /** Swaps in the rider models, whose extra limbs grip the broom while riding. */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void dravaza$useRiderModels(EntityRendererProvider.Context context, boolean slim, CallbackInfo ci) {
        // slim picks the narrow-arm variant, matching the vanilla model it replaces.
        model = new BroomRiderModel(slim);
        // Only these three slots get rider models; any other entries already in the map keep their
        // models.
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            armorModels.put(slot, new BroomRiderModel(slim, slot));
        }
    }

    /** Attaches the riding pose, as FirstPersonHandsMixin does for the first-person hands. */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void dravaza$extractPose(Player player, AvatarRenderState state, float partialTicks, CallbackInfo ci) {
        // NONE is written explicitly for a player who is not on a broom, so the key always holds
        // this frame's value. partialTicks interpolates both the view pitch and the bank between
        // ticks.
        state.setData(BroomRiderPose.KEY, player.getVehicle() instanceof BroomEntity broom
                ? new BroomRiderPose(true, player.getViewXRot(partialTicks), broom.bankAngle(partialTicks))
                : BroomRiderPose.NONE);
    }

    /** Turns the rider with the broom about the shaft's pitch hinge, set back along the shaft. */
    @Inject(method = "setupRotations", at = @At("TAIL"))
    private void dravaza$turnRider(AvatarRenderState state, PoseStack poses, CallbackInfo ci) {
        // A missing entry reads as NONE, which returns just below.
        BroomRiderPose pose = state.getDataOrDefault(BroomRiderPose.KEY, BroomRiderPose.NONE);
        // Not riding: the vanilla rotations already applied are left unchanged.
        if (!pose.riding()) return;
        // Same pitch and bank directions as BroomRenderer.
        poses.translate(0.0F, BroomRidingGeometry.PITCH_PIVOT_HEIGHT, 0.0F);
        poses.rotateDegrees(Axis.XP, -pose.pitch());
        poses.rotateDegrees(Axis.ZP, pose.bank());
        // The back offset is applied after the rotations, so it moves along the tilted shaft, not
        // along the world's horizontal.
        poses.translate(0.0F, -BroomRidingGeometry.PITCH_PIVOT_HEIGHT, BroomRidingGeometry.RIDER_BACK_OFFSET);
    }
}
