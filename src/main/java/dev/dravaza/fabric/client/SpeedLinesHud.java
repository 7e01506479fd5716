/*
 * Eases the broom's dive intensity once per tick and paints radial streaks around the crosshair
 * from it. tick() saves the old value in previous and moves intensity toward a target, and
 * render() interpolates between the two using the partial tick. Both methods share the static
 * enabled, previous and intensity fields, so tick must run every client tick for the effect to
 * fade in and out smoothly.
 */
package dev.dravaza.fabric.client;

import dev.dravaza.fabric.BroomEntity;
import dev.dravaza.fabric.DravazaMod;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.Mth;

import org.joml.Matrix3x2fStack;

/** Dive-speed cue painted over the crosshair and disengaged by any open screen. */
public final class SpeedLinesHud {
    /**
     * Flipped by toggle(); the streaks start out enabled.
     */
    private static boolean enabled = true;
    /**
     * Intensity at the start of the last tick, used as the interpolation start in render.
     */
    private static float previous;
    private static float intensity;

    private SpeedLinesHud() {}

    public static void register() {
        HudElementRegistry.attachElementBefore(VanillaHudElements.CROSSHAIR,
                DravazaMod.id("speed_lines"), SpeedLinesHud::render);
    }

    public static void toggle() { enabled = !enabled; }
    public static boolean isEnabled() { return enabled; }

    public static float intensity() { return intensity; }

    /** Called once per client tick. */
    public static void tick(Minecraft client) {
        previous = intensity;
        // Both values reset off the broom, so remounting does not interpolate from a stale value.
        if (client.player == null || !(client.player.getVehicle() instanceof BroomEntity broom)) {
            intensity = 0.0F;
            previous = 0.0F;
            return;
        }
        // The target drops to 0 when the streaks are disabled, a screen is open or the camera is
        // not first person, so the streaks fade out instead of cutting off.
        float target = enabled && client.gui.screen() == null && client.options.getCameraType().isFirstPerson()
                ? broom.diveIntensity() : 0.0F;
        // Moves 20% of the remaining gap each tick; from 0 toward a target of 1 this gives 0.2,
        // 0.36, 0.488 and so on.
        intensity += (target - intensity) * 0.20F;
        // Snaps small values to 0 so the easing ends in a real zero.
        if (intensity < 0.003F) intensity = 0.0F;
    }

    private static void render(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        Minecraft client = Minecraft.getInstance();
        if (!enabled || client.player == null || !(client.player.getVehicle() instanceof BroomEntity)
                || !client.options.getCameraType().isFirstPerson() || client.gui.screen() != null) return;
        float partial = delta.getGameTimeDeltaPartialTick(false);
        float effect = Mth.lerp(partial, previous, intensity);
        if (effect < 0.01F || client.level == null) return;

        float cx = graphics.guiWidth() * 0.5F;
        float cy = graphics.guiHeight() * 0.5F;
        // At speed 1 each streak's phase completes one cycle every 20 ticks; at effect 1 the speed
        // is 2.8, so a cycle takes about 7 ticks.
        double time = (client.level.getGameTime() + partial) * 0.05D;
        int lines = 52;
        for (int i = 0; i < lines; i++) {
            // Golden-ratio angular jitter: deterministic and deliberately uneven.
            double h = fraction(i * 0.61803398875D);
            double angle = Math.PI * 2.0D * (i + h * 0.55D) / lines;
            float dx = (float)Math.cos(angle);
            float dy = (float)Math.sin(angle);
            // Distance from the centre to the screen border along this direction; for dx = 1 and
            // dy = 0 the x term, cx, is the smaller one.
            float edge = Math.min(cx / Math.max(0.001F, Math.abs(dx)), cy / Math.max(0.001F, Math.abs(dy)));
            double speed = 1.0D + effect * 1.8D;
            double phase = fraction(time * speed + h);
            // Streaks travel from 0.76 to 1.09 of the border distance, so they can run off the
            // screen.
            float distance = edge * (float)(0.76D + phase * 0.33D);
            float length = edge * (0.07F + effect * 0.19F) * (0.65F + (float)h * 0.60F);
            // The fade is 0 at both ends of the phase cycle and 1 at its midpoint, so streaks
            // never pop in or out.
            double fade = Math.sin(phase * Math.PI);
            int alpha = (int)(110.0F * effect * fade);
            if (alpha < 2) continue;

            Matrix3x2fStack pose = graphics.pose();
            pose.pushMatrix();
            pose.translate(cx, cy);
            pose.rotate((float)angle);
            // A 3-pixel band at one fifth of the alpha is drawn under a 1-pixel core at full
            // alpha; the alpha goes into the top byte of the ARGB colour.
            graphics.fill((int)distance, -1, (int)(distance + length), 2, (alpha / 5 << 24) | 0x00c3e9ff);
            graphics.fill((int)distance, 0, (int)(distance + length), 1, (alpha << 24) | 0x00eef9ff);
            pose.popMatrix();
        }
    }

    /**
     * The fractional part stays in [0, 1) even for negative input, because floor rounds down.
     */
    private static double fraction(double value) {
        return value - Math.floor(value);
    }
}
