// Stand-in for the game's player inventory: 36 slots.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public final class Inventory {
	private final ItemStack[] items = new ItemStack[36];

	Inventory() {
		Arrays.fill(items, ItemStack.EMPTY);
	}

	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

	/** Puts the stack into the first empty slot; false when there is none. */
	public boolean add(ItemStack stack) {
		if (stack.isEmpty()) return false;
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot].isEmpty()) {
				items[slot] = stack.copy();
				stack.shrink(stack.getCount());
				return true;
			}
		}
		return false;
	}
}
