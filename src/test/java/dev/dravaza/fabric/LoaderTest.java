/*
 * Checks what starting the mod registers: broom and binding items, the broom entity type, the
 * creative tab contents, the input payload and its server receiver, the broom renderer, the three
 * key mappings with their defaults and category, the HUD elements and a single client tick
 * listener.
 */
package dev.dravaza.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dravaza.core.BroomTier;
import dev.dravaza.fabric.client.BroomRenderer;

import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTabs;

import org.junit.jupiter.api.Test;

class LoaderTest {
    @Test
    void loaderRunsBothEntrypoints() throws Exception {
        Game.start();
        for (BroomTier tier : BroomTier.values()) {
            // Each tier's broom item is registered under the id its tier supplies.
            assertEquals(DravazaMod.item(tier), BuiltInRegistries.ITEM.getValue(DravazaMod.id(tier.id())));
        }
        // TWIG is the base tier and has no binding.
        assertNull(DravazaMod.binding(BroomTier.TWIG));
        for (String binding : List.of("enchanted", "swift", "celestial")) {
            assertTrue(BuiltInRegistries.ITEM.getValue(DravazaMod.id(binding + "_binding")) instanceof BroomBindingItem);
        }
        assertEquals(DravazaMod.BROOM, BuiltInRegistries.ENTITY_TYPE.getValue(DravazaMod.id("broom")));
        // The tab lists the four brooms in tier order, then the three bindings.
        assertEquals("[1 witches_dravaza:twig_broom, 1 witches_dravaza:enchanted_broom, 1 witches_dravaza:swift_broom, "
                + "1 witches_dravaza:celestial_broom, 1 witches_dravaza:enchanted_binding, 1 witches_dravaza:swift_binding, "
                + "1 witches_dravaza:celestial_binding]", CreativeModeTabs.TOOLS_AND_UTILITIES.getDisplayItems().toString());
        // The serverbound payload type is bound to BroomInputPayload's own codec.
        assertEquals(BroomInputPayload.CODEC, PayloadTypeRegistry.serverboundPlay().codec(BroomInputPayload.TYPE));
        // The receiver is keyed by the flight_input id.
        assertTrue(ServerPlayNetworking.RECEIVERS.containsKey(DravazaMod.id("flight_input")));

        // The renderer provider for the broom entity builds a BroomRenderer.
        assertTrue(EntityRendererRegistry.PROVIDERS.get(DravazaMod.BROOM).create(new EntityRendererProvider.Context(new ItemModelResolver())) instanceof BroomRenderer);
        assertEquals(List.of("key.witches_dravaza.descend", "key.witches_dravaza.boost", "key.witches_dravaza.speed_lines"),
                KeyMappingHelper.REGISTERED.stream().map(KeyMapping::getName).toList());
        // Unbound players get real keys: GLFW C, left control and V.
        assertEquals(List.of(67, 341, 86), KeyMappingHelper.REGISTERED.stream().map(KeyMapping::getDefaultKey).toList());
        // All three keys share the mod's controls category.
        assertTrue(KeyMappingHelper.REGISTERED.stream().allMatch(key -> key.getCategory().id().equals(DravazaMod.id("controls"))));
        // Registration order: speed lines, then stamina, then the vanilla crosshair.
        assertEquals(List.of(DravazaMod.id("speed_lines"), DravazaMod.id("stamina"), VanillaHudElements.CROSSHAIR),
                HudElementRegistry.ELEMENTS.stream().map(Map.Entry::getKey).toList());
        // All client tick work runs through a single listener.
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners().size());
    }
}
