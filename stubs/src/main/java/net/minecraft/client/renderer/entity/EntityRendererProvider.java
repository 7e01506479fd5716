// Stand-in for the game's entity renderer factory.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T, ?> create(Context context);

	final class Context {
		private final ItemModelResolver itemModelResolver;

		/**
		 * Carries only the item model resolver, unlike the game's fuller context.
		 */
		public Context(ItemModelResolver itemModelResolver) {
			this.itemModelResolver = itemModelResolver;
		}

		public ItemModelResolver getItemModelResolver() {
			return itemModelResolver;
		}
	}
}
