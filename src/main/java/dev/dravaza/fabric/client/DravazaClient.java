/*
 * Wires up the broom client: it registers the broom renderer, three key mappings, the speed-line
 * and stamina HUD elements, and an end-of-tick handler. Each tick the handler first services the
 * speed-line toggle and ticks the speed-line and trail effects. Then, only while the local player
 * rides a BroomEntity, it packs the movement keys into signed bytes and sends them to the server
 * as a BroomInputPayload.
 */
package dev.dravaza.fabric.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.dravaza.fabric.BroomEntity;
import dev.dravaza.fabric.BroomInputPayload;
import dev.dravaza.fabric.DravazaMod;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.KeyMapping;

public final class DravazaClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(DravazaMod.BROOM, BroomRenderer::new);
        KeyMapping.Category controls = KeyMapping.Category.register(DravazaMod.id("controls"));
        // Default keys are GLFW key codes: C, left control and V.
        KeyMapping descend = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.witches_dravaza.descend", InputConstants.Type.KEYBOARD, 67, controls));
        KeyMapping boost = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.witches_dravaza.boost", InputConstants.Type.KEYBOARD, 341, controls));
        KeyMapping speedLines = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.witches_dravaza.speed_lines", InputConstants.Type.KEYBOARD, 86, controls));
        SpeedLinesHud.register();
        StaminaHud.register();

        // The toggle and effect ticks run before the riding check, so SpeedLinesHud.tick still
        // runs after a dismount and can reset its intensity to zero.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (speedLines.consumeClick()) SpeedLinesHud.toggle();
            SpeedLinesHud.tick(client);
            BroomMagicTrail.tick(client);
            if (client.player == null || !(client.player.getVehicle() instanceof BroomEntity)) return;
            byte forward = 0;
            byte strafe = 0;
            byte vertical = 0;
            boolean boosting = false;
            // With a screen open, every axis stays 0 and boosting stays false, but the payload is
            // still sent, so keys held when a menu opens are not applied.
            if (client.gui.screen() == null) {
                // Each axis is +1, 0 or -1: forward alone gives 1, back alone gives -1, and both
                // together give 1 - 1 = 0.
                forward = (byte)((client.options.keyUp.isDown() ? 1 : 0) - (client.options.keyDown.isDown() ? 1 : 0));
                // Left counts as positive and right as negative.
                strafe = (byte)((client.options.keyLeft.isDown() ? 1 : 0) - (client.options.keyRight.isDown() ? 1 : 0));
                vertical = (byte)((client.options.keyJump.isDown() ? 1 : 0) - (descend.isDown() ? 1 : 0));
                boosting = boost.isDown();
            }
            // Sent on every tick spent riding, even when all inputs are neutral.
            ClientPlayNetworking.send(new BroomInputPayload(forward, strafe, vertical, boosting));
        });
    }
}
