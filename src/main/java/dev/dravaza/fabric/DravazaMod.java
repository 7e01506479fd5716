/*
 * Registers the broom entity type, one broom item per tier and a binding item for every tier but
 * TWIG, and adds them all to the Tools & Utilities creative tab. The entity type is registered
 * when the class loads, while the items are registered in onInitialize, which fills the two
 * EnumMaps that the static lookups read. Bindings are keyed by the tier they upgrade to, so
 * upgradeIngredient reaches the next tier's binding. A serverbound input payload is also
 * registered, and its receiver passes input only to a broom whose driver sent it.
 */
package dev.dravaza.fabric;

import dev.dravaza.core.BroomTier;

import java.util.EnumMap;
import java.util.Locale;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class DravazaMod implements ModInitializer {
	public static final String MOD_ID = "witches_dravaza";

	// Height at which the rider is attached to the broom.
	public static final float RIDER_ATTACHMENT_HEIGHT = -0.10F;

	/**
	 * Filled once per tier in onInitialize; item() returns null for every tier until then.
	 */
	private static final EnumMap<BroomTier, BroomItem> ITEMS = new EnumMap<>(BroomTier.class);
	/**
	 * Keyed by the tier a binding upgrades to. TWIG never gets an entry, so binding(TWIG) returns
	 * null.
	 */
	private static final EnumMap<BroomTier, BroomBindingItem> BINDINGS = new EnumMap<>(BroomTier.class);

	/**
	 * Registered in the static initializer, before onInitialize runs. The hitbox is 0.85 wide and
	 * 0.35 tall, and the rider sits at RIDER_ATTACHMENT_HEIGHT.
	 */
	public static final EntityType<BroomEntity> BROOM = Registry.register(
		BuiltInRegistries.ENTITY_TYPE,
		id("broom"),
		EntityType.Builder.of(BroomEntity::new, MobCategory.MISC)
			.sized(0.85F, 0.35F)
			.passengerAttachments(RIDER_ATTACHMENT_HEIGHT)
			.clientTrackingRange(10)
			.updateInterval(1)
			.build(ResourceKey.create(Registries.ENTITY_TYPE, id("broom")))
	);

	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	public static BroomItem item(BroomTier tier) {
		return ITEMS.get(tier);
	}

	public static BroomBindingItem binding(BroomTier targetTier) {
		return BINDINGS.get(targetTier);
	}

	/**
	 * Asks for the binding keyed by the next tier, not the current one. A tier with no upgrade
	 * gets Items.AIR rather than a null from the map.
	 */
	public static Item upgradeIngredient(BroomTier current) {
		return current.hasUpgrade() ? binding(current.next()) : Items.AIR;
	}

	@Override
	public void onInitialize() {
		// Broom ids come from tier.id(), while binding ids are the lowercased enum name plus
		// "_binding".
		for (BroomTier tier : BroomTier.values()) {
			ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, id(tier.id()));
			BroomItem item = new BroomItem(
				tier,
				new Item.Properties()
					.setId(itemKey)
					.stacksTo(1)
			);
			Registry.register(BuiltInRegistries.ITEM, itemKey, item);
			ITEMS.put(tier, item);
		}
		for (BroomTier tier : BroomTier.values()) {
			if (tier == BroomTier.TWIG) continue;
			ResourceKey<Item> bindingKey = ResourceKey.create(Registries.ITEM,
				id(tier.name().toLowerCase(Locale.ROOT) + "_binding"));
			BroomBindingItem binding = new BroomBindingItem(tier, new Item.Properties().setId(bindingKey));
			Registry.register(BuiltInRegistries.ITEM, bindingKey, binding);
			BINDINGS.put(tier, binding);
		}

		// Both bindings and brooms live under Tools & Utilities.
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).register(entries -> {
			// Runs when the tab is built, after onInitialize has filled both maps. All brooms come
			// first in tier order, then the bindings.
			for (BroomTier tier : BroomTier.values()) entries.accept(item(tier));
			for (BroomTier tier : BroomTier.values()) {
				if (tier != BroomTier.TWIG) entries.accept(binding(tier));
			}
		});

		PayloadTypeRegistry.serverboundPlay().register(BroomInputPayload.TYPE, BroomInputPayload.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(BroomInputPayload.TYPE, (payload, context) -> {
			var vehicle = context.player().getVehicle();
			// Only the first passenger steers. Input from other passengers, or from players not
			// riding a broom, is dropped.
			if (vehicle instanceof BroomEntity broom && broom.getFirstPassenger() == context.player()) {
				broom.acceptInput(payload);
			}
		});
	}
}
