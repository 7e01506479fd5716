// Stand-in for the game's item model lookup: a stack's ITEM_MODEL component, else its item id,
// names an item model definition under assets/<namespace>/items/, whose "model" must exist under
// assets/<namespace>/models/. Anything missing resolves to the missing model.
package net.minecraft.client.renderer.item;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class ItemModelResolver {
	public static final Identifier MISSING = Identifier.withDefaultNamespace("builtin/missing");

	public void updateForNonLiving(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, Entity entity) {
		Identifier id = stack.getOrDefault(DataComponents.ITEM_MODEL, BuiltInRegistries.ITEM.getKey(stack.getItem()));
		state.model = stack.isEmpty() ? null : resolve(id);
	}

	private static Identifier resolve(Identifier id) {
		try (InputStream definition = asset(id, "items", ".json")) {
			if (definition == null) return MISSING;
			// Reads only a plain model reference at model.model, so a select or condition
			// definition fails here and gives the missing model, while the game's resolver
			// evaluates it.
			Identifier model = Identifier.parse(JsonParser.parseReader(new InputStreamReader(definition, StandardCharsets.UTF_8))
				.getAsJsonObject().getAsJsonObject("model").get("model").getAsString());
			try (InputStream file = asset(model, "models", ".json")) {
				return file == null ? MISSING : model;
			}
		} catch (IOException | RuntimeException e) {
			return MISSING;
		}
	}

	private static InputStream asset(Identifier id, String folder, String suffix) {
		return ClassLoader.getSystemResourceAsStream("assets/" + id.namespace() + "/" + folder + "/" + id.path() + suffix);
	}
}
