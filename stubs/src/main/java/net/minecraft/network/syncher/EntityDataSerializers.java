// Stand-in for the game's synced data serializers used by the mod.
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;

/**
 * These serializers hold only a value class for casting, without the game's packet codecs.
 */
public final class EntityDataSerializers {
	public static final EntityDataSerializer<ItemStack> ITEM_STACK = new EntityDataSerializer<>(ItemStack.class);
	public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>(Float.class);
	public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>(Integer.class);
	public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>(Boolean.class);

	private EntityDataSerializers() {}
}
