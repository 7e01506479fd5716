// Example host run: starts the stand-in game with the mod loaded through the stand-in loader, prints
// what the mod registered, then has the player deploy a twig broom and fly forward.
package standin;

import java.util.Map;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Example {
	private Example() {}

	public static void main(String[] args) throws Exception {
		Loader.start();
		System.out.println("Items: " + BuiltInRegistries.ITEM.keySet());
		System.out.println("Entity types: " + BuiltInRegistries.ENTITY_TYPE.keySet());
		System.out.println("Entity renderers: " + EntityRendererRegistry.PROVIDERS.size());
		System.out.println("Tools & Utilities tab: " + CreativeModeTabs.TOOLS_AND_UTILITIES.getDisplayItems());
		System.out.println("Payload receivers: " + ServerPlayNetworking.RECEIVERS.keySet());
		for (KeyMapping key : KeyMappingHelper.REGISTERED) {
			System.out.println("Key: " + key.getName() + " (" + key.getCategory().id() + ", key code " + key.getDefaultKey() + ")");
		}
		System.out.println("HUD elements: " + HudElementRegistry.ELEMENTS.stream().map(Map.Entry::getKey).toList());

		ServerLevel world = new ServerLevel();
		Minecraft client = Minecraft.getInstance();
		client.join(world);
		Item twig = BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("witches_dravaza", "twig_broom"));
		client.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(twig));
		System.out.println("Use twig broom: " + twig.use(world, client.player, InteractionHand.MAIN_HAND));
		client.options.keyUp.setDown(true);
		for (int tick = 1; tick <= 60; tick++) {
			client.tick();
			client.render(1.0F);
			Entity broom = client.player.getVehicle();
			if (tick % 10 == 0 && broom != null) {
				System.out.printf("Tick %d: broom at %s, %.1f blocks/s; HUD %s%n", tick, broom.position(),
					broom.getDeltaMovement().length() * 20.0, client.lastGui.texts);
			}
		}
	}
}
