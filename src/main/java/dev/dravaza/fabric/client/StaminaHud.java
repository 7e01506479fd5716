/*
 * Draws the flight stamina bar with its status label and a speed-versus-cap readout, attached just
 * before the crosshair. Both render and other callers check visible() first.
 */
package dev.dravaza.fabric.client;

import dev.dravaza.fabric.BroomEntity;
import dev.dravaza.fabric.DravazaMod;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** Flight stamina gauge and speed readout, shown whenever the local player rides a broom. */
public final class StaminaHud {
    private StaminaHud() {}

    public static void register() {
        HudElementRegistry.attachElementBefore(
                VanillaHudElements.CROSSHAIR,
                DravazaMod.id("stamina"),
                StaminaHud::render);
    }

    /**
     * True only while riding a broom, with the HUD not hidden and no screen open.
     */
    public static boolean visible() {
        Minecraft client = Minecraft.getInstance();
        return client.player != null
                && client.player.getVehicle() instanceof BroomEntity
                && !client.gui.hud.isHidden()
                && client.gui.screen() == null;
    }

    private static void render(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        if (!visible()) return;
        Minecraft client = Minecraft.getInstance();
        // visible() has just confirmed that the vehicle is a BroomEntity, so the cast holds.
        BroomEntity broom = (BroomEntity) client.player.getVehicle();
        int x = 10;
        int y = 32;
        int width = 140;
        // Stamina as a share of the tier maximum; for example, 300 of 600 ticks gives 0.5.
        float fraction = (float) broom.stamina() / broom.tier().staminaTicks();
        // The warning colour applies when the broom is exhausted or below 20%.
        int fill = broom.exhausted() || fraction < 0.20F ? 0xFFFF6655 : 0xFFEBC56B;
        // While exhausted, the label shows "exhausted" at 0 stamina and "recovering" above it.
        // Otherwise it shows whole seconds rounded up, so 21 ticks shows 2 and 20 ticks shows 1.
        Component label = broom.exhausted()
                ? Component.translatable(broom.stamina() == 0
                        ? "hud.witches_dravaza.exhausted"
                        : "hud.witches_dravaza.recovering")
                : Component.translatable("hud.witches_dravaza.stamina",
                        (broom.stamina() + 19) / 20);
        graphics.text(client.font, label, x, y - 10, fill);
        graphics.fill(x, y, x + width, y + 6, 0xCC15151C);
        graphics.fill(x + 1, y + 1, x + width - 1, y + 5, 0xFF45414B);
        // The inner track is 138 pixels wide, so a fraction of 0.5 fills round(69.0) = 69 pixels.
        graphics.fill(x + 1, y + 1, x + 1 + Math.round((width - 2) * fraction), y + 5, fill);

        // Infinite-momentum tiers show the infinity sign; otherwise the cap is multiplied by 20
        // and rounded, so 0.5 shows 10.
        String cap = broom.tier().infiniteMomentum()
                ? "\u221e" : Long.toString(Math.round(broom.tier().momentumCap() * 20.0D));
        Component speed = Component.translatable("hud.witches_dravaza.speed",
                Math.round(broom.flightSpeed()), cap);
        graphics.centeredText(client.font, speed, x + width / 2, y + 9, 0xFFE4E0E8);
    }
}
