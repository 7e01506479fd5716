// Stand-in for the game's item stack: an item, a count and data components.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;

/**
 * Components live in a plain map with no defaults from the item, so get returns null for anything
 * never set.
 */
public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
	/** Saves the item id, the count and the custom data. */
	public static final Codec<ItemStack> CODEC = new Codec<>() {
		@Override
		public CompoundTag encode(ItemStack stack) {
			// Writes only the custom data component, where the game's codec saves every changed
			// component.
			CompoundTag tag = new CompoundTag();
			tag.putString("id", String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem())));
			tag.putInt("count", stack.count);
			CustomData data = stack.get(DataComponents.CUSTOM_DATA);
			if (data != null) tag.put("custom_data", data.copyTag());
			return tag;
		}

		@Override
		public ItemStack decode(CompoundTag tag) {
			Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(tag.getStringOr("id", "air")));
			if (item == null) return null;
			ItemStack stack = new ItemStack(item, tag.getIntOr("count", 1));
			tag.getCompound("custom_data").ifPresent(data -> stack.set(DataComponents.CUSTOM_DATA, CustomData.of(data)));
			return stack;
		}
	};

	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components = new HashMap<>();

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean isEmpty() { return item == Items.AIR || count <= 0; }
	public Item getItem() { return isEmpty() ? Items.AIR : item; }
	public boolean is(Item other) { return getItem() == other; }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void shrink(int amount) { count -= amount; }

	public ItemStack copyWithCount(int newCount) {
		return transmuteCopy(item, newCount);
	}

	public ItemStack copy() {
		return copyWithCount(count);
	}

	/** A copy of this stack's components on another item. */
	public ItemStack transmuteCopy(Item newItem, int newCount) {
		if (isEmpty()) return EMPTY;
		ItemStack copy = new ItemStack(newItem, newCount);
		copy.components.putAll(components);
		return copy;
	}

	/** Used up by one use, unless the player builds creatively. */
	public void consume(int amount, LivingEntity entity) {
		if (!(entity instanceof Player player && player.getAbilities().instabuild)) shrink(amount);
	}

	public Component getHoverName() {
		// Ignores the custom and item name components the game's version shows first.
		return Component.translatable(getItem().getDescriptionId());
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<T> type) {
		return (T) components.get(type);
	}

	public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
		T value = get(type);
		return value != null ? value : fallback;
	}

	public <T> void set(DataComponentType<T> type, T value) {
		components.put(type, value);
	}

	@Override
	public String toString() {
		return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem());
	}
}
