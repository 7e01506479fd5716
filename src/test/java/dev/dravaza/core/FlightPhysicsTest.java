package dev.dravaza.core;

import static dev.dravaza.core.BroomTier.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.dravaza.core.FlightPhysics.Motion;
import org.junit.jupiter.api.Test;

class FlightPhysicsTest {
    static Motion m(double x, double y, double z) { return new Motion(x, y, z); }

    static Motion fly(BroomTier t, float pitch, int fwd, int side, int vert, boolean turbo, Motion c, boolean powered) {
        return FlightPhysics.step(t, 0f, pitch, fwd, side, vert, turbo, c, powered);
    }

    static void is(double x, double y, double z, Motion a) {
        assertEquals(x, a.x(), 1e-6);
        assertEquals(y, a.y(), 1e-6);
        assertEquals(z, a.z(), 1e-6);
    }

    @Test
    void thrustStopsAtCruiseSpeed() {
        // Thrust is at most 0.035, fills only the gap to 0.60, then drag 0.995.
        is(0, 0, 0.333325, fly(TWIG, 0, 1, 0, 0, false, m(0, 0, 0.3), true));
        is(0, 0, 0.597, fly(TWIG, 0, 1, 0, 0, false, m(0, 0, 0.59), true));
        is(0, 0, 0.6965, fly(TWIG, 0, 1, 0, 0, false, m(0, 0, 0.7), true));
        // Turbo adds half of 0.055 at cruise speed.
        is(0, 0, 0.6243625, fly(TWIG, 0, 1, 0, 0, true, m(0, 0, 0.6), true));
    }

    @Test
    void brakingKeepsRetentionShare() {
        // 0.72 kept; y lerps toward 0.30 by 0.28.
        is(0.36, 0.156, 0.36, fly(ENCHANTED, 0, -1, 0, 1, false, m(0.5, 0.1, 0.5), true));
    }

    @Test
    void hoverDampsAndEasesY() {
        is(0.041, 0.055, 0.0246, fly(TWIG, 0, 0, 0, 1, false, m(0.05, 0, 0.03), true));
    }

    @Test
    void climb() {
        // Below 0.80 y eases 16% toward 0.25; above it gets 0.014.
        is(0, 0.0398, 0.4975, fly(TWIG, 0, 0, 0, 1, false, m(0, 0, 0.5), true));
        is(0, 0.01393, 0.995, fly(ENCHANTED, 0, 0, 0, 1, false, m(0, 0, 1.0), true));
        // Pitch -30: gravity -0.0275 scaled by 0.25, then the upward bend.
        is(0, 0.0224587, 0.4818111, fly(TWIG, -30, 0, 0, 0, false, m(0, 0, 0.5), true));
    }

    @Test
    void unpoweredOnlyBrakesAndSinks() {
        is(0, -0.024875, 0, fly(TWIG, 0, 1, 1, 1, true, m(0, 0, 0), false));
        is(0.4, 0.055, 0.4, fly(TWIG, 0, -1, 0, 1, false, m(0.5, 0.1, 0.5), false));
    }

    @Test
    void diveNeverExceedsMomentumCap() {
        // Rescaled to 1.2 first, so drag leaves about 1.194.
        assertEquals(1.194, fly(TWIG, 89, 0, 0, 0, true, m(0, -5, 0), true).speed(), 1e-4);
        // The -0.014 nudge would pass 1.2; the end cap holds it (snap trims the tiny z).
        assertEquals(1.2, fly(TWIG, 89, 0, 0, -1, true, m(0, -5, 0), true).speed(), 1e-5);
    }

    @Test
    void celestialNeverHoversCapsOrDrags() {
        is(0, 0, 0.05, fly(CELESTIAL, 0, 0, 0, 0, false, m(0, 0, 0.05), true));
        is(0, 0, 10, fly(CELESTIAL, 0, 0, 0, 0, false, m(0, 0, 10), true));
    }

    @Test
    void diveIntensity() {
        assertEquals(22 / 52f, FlightPhysics.diveIntensity(m(0, -2, 0)), 1e-6);
        assertEquals(0.48f / 0.55f, FlightPhysics.diveIntensity(m(4, -3, 0)), 1e-6);
        assertEquals(0f, FlightPhysics.diveIntensity(m(0, 2, 0)));
        assertEquals(0f, FlightPhysics.diveIntensity(m(Double.NaN, 0, 0)));
    }
}
