// Stand-in for the game's first-person extraction: the main-hand item's model.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;

public class FirstPersonHandsAndItems {
	public void extractRenderState(LocalPlayer player, float partialTicks, FirstPersonHandsAndItemsRenderState state) {
		Minecraft.getInstance().getItemModelResolver().updateForNonLiving(state.mainHandRenderState,
			player.getItemInHand(InteractionHand.MAIN_HAND), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, player);
	}
}
