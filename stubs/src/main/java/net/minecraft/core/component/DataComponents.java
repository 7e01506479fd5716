// Stand-in for the game's item data components used by the mod.
package net.minecraft.core.component;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
	public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("custom_data");
	public static final DataComponentType<Identifier> ITEM_MODEL = new DataComponentType<>("item_model");

	private DataComponents() {}
}
