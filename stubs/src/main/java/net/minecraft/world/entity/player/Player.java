// Stand-in for the game's player: hands (kept apart from the inventory's 36 slots), inventory, abilities, sneaking and overlay messages.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Spectator state and skin are plain public fields here, while the game derives them from the
 * player's game mode and client profile.
 */
public class Player extends Avatar {
	private final Inventory inventory = new Inventory();
	private final Abilities abilities = new Abilities();
	private ItemStack mainHand = ItemStack.EMPTY;
	private ItemStack offhand = ItemStack.EMPTY;
	private boolean shiftKeyDown;
	/** The last overlay message sent to this player, or null. */
	public Component overlayMessage;
	public boolean spectator;
	public PlayerSkin skin = PlayerSkin.WIDE;

	public Player(Level level) {
		super(EntityType.PLAYER, level);
	}

	public boolean isSpectator() { return spectator; }
	public boolean isShiftKeyDown() { return shiftKeyDown; }
	public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
	public Inventory getInventory() { return inventory; }
	public Abilities getAbilities() { return abilities; }
	public PlayerSkin getSkin() { return skin; }

	public ItemStack getItemInHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? mainHand : offhand;
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
		else offhand = stack;
	}

	public void sendOverlayMessage(Component message) {
		overlayMessage = message;
	}
}
