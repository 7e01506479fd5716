/*
 * Swaps the first-person held item for a broom grip model while the local player rides a broom,
 * and records the pose the grip renderer needs. It runs after vanilla has filled the hands render
 * state, so anything it writes replaces vanilla's values. It stores a BroomRiderPose with the view
 * pitch and the broom's bank angle under BroomRiderPose.KEY, where the renderer mixin reads it
 * later in the same frame.
 */
package dev.dravaza.fabric.client.mixin;

import dev.dravaza.fabric.BroomEntity;
import dev.dravaza.fabric.DravazaMod;
import dev.dravaza.fabric.client.BroomRiderPose;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.FirstPersonHandsAndItems;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FirstPersonHandsAndItems.class)
public abstract class FirstPersonHandsMixin {
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void dravaza$extractGrip(
            LocalPlayer player,
            float partialTicks,
            FirstPersonHandsAndItemsRenderState state,
            CallbackInfo ci
    ) {
        if (player.getVehicle() instanceof BroomEntity broom) {
            state.setData(
                    BroomRiderPose.KEY,
                    new BroomRiderPose(true, player.getViewXRot(partialTicks), broom.bankAngle(partialTicks))
            );

            // copy() gives a separate stack, so setting the item model below changes only this
            // view model and not the broom's own stack.
            final ItemStack viewModel = broom.getBroomStack().copy();
            // The grip model id is the tier's id with "_grip" appended, passed through
            // DravazaMod.id.
            viewModel.set(DataComponents.ITEM_MODEL, DravazaMod.id(broom.tier().id() + "_grip"));
            // Resolving into mainHandRenderState overwrites the main-hand item that vanilla
            // extraction just set, with the broom as the non-living owner and no display context.
            Minecraft.getInstance()
                    .getItemModelResolver()
                    .updateForNonLiving(
                            state.mainHandRenderState,
                            viewModel,
                            ItemDisplayContext.NONE,
                            broom
                    );
        } else {
            // Storing NONE explicitly means the renderer's riding() check reads false whenever the
            // player is not on a broom.
            state.setData(BroomRiderPose.KEY, BroomRiderPose.NONE);
        }
    }
}
