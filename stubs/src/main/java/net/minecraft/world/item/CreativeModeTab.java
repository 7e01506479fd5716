// Stand-in for the game's creative inventory tab: its contents come from the output listeners.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;

public final class CreativeModeTab {
	public List<ItemStack> getDisplayItems() {
		Output output = new Output();
		CreativeModeTabEvents.modifyOutputEvent(this).listeners().forEach(listener -> listener.modifyOutput(output));
		return output.items;
	}

	public static final class Output {
		private final List<ItemStack> items = new ArrayList<>();

		public void accept(Item item) {
			items.add(new ItemStack(item));
		}
	}
}
