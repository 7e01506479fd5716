// Stand-in for the game's item: its id, stack size and the hooks the game calls on use.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Keeps only the id and maximum stack size from its properties.
 */
public class Item {
	private final ResourceKey<Item> key;
	private final int maxStackSize;

	public Item(Properties properties) {
		key = Objects.requireNonNull(properties.id, "Item id not set");
		maxStackSize = properties.maxStackSize;
	}

	public ItemStack getDefaultInstance() { return new ItemStack(this); }
	/**
	 * Keeps any slash in the path, where the game's id replaces slashes with dots.
	 */
	public String getDescriptionId() { return "item." + key.location().namespace() + "." + key.location().path(); }
	public int getMaxStackSize() { return maxStackSize; }

	public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }
	public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
	public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {}

	public static class Properties {
		private ResourceKey<Item> id;
		private int maxStackSize = 64;

		public Properties setId(ResourceKey<Item> id) {
			this.id = id;
			return this;
		}

		public Properties stacksTo(int maxStackSize) {
			this.maxStackSize = maxStackSize;
			return this;
		}
	}

	public interface TooltipContext {}
}
