/*
 * Checks how BankingAnimation finds a target bank angle from the yaw and the sideways change
 * between a current and a previous motion, and how step eases the current angle toward that
 * target.
 */
package dev.dravaza.core;

import static dev.dravaza.core.BankingAnimation.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.dravaza.core.FlightPhysics.Motion;
import org.junit.jupiter.api.Test;

class BankingAnimationTest {
    /**
     * Horizontal motion only; y is always zero here.
     */
    static Motion m(double x, double z) { return new Motion(x, 0, z); }

    @Test
    void target() {
        // 0.045 sideways is 45°, clamped to 35; the sign follows the side.
        assertEquals(35f, BankingAnimation.target(0, m(-0.045, 1.2), m(0, 1.2)), 1e-4);
        assertEquals(-35f, BankingAnimation.target(0, m(0.045, 1.2), m(0, 1.2)), 1e-4);
        // Yaw 90 swaps the roles of x and z, so here the sideways change lies along z.
        assertEquals(35f, BankingAnimation.target(90, m(1.2, -0.045), m(1.2, 0)), 1e-4);
        // atan(0.5) = 26.565°, at half presence.
        assertEquals(13.2825f, BankingAnimation.target(0, m(-0.0225, 0.625), m(0, 0.625)), 1e-3);
        // A forward speed of 0.05 is too slow to bank at all.
        assertEquals(0f, BankingAnimation.target(0, m(-0.045, 0.05), m(0, 0.05)));
        // A non-finite yaw or motion gives no bank instead of propagating NaN.
        assertEquals(0f, BankingAnimation.target(Float.NaN, m(-0.045, 1.2), m(0, 1.2)));
        assertEquals(0f, BankingAnimation.target(0, m(-0.045, 1.2), m(0, Double.POSITIVE_INFINITY)));
    }

    @Test
    void stepEasesAndSettles() {
        // Each step covers 22% of the gap: 0 toward 10 gives 2.2, and 0 toward 0.5 gives 0.11. A
        // NaN current angle is treated as 0.
        assertEquals(2.2f, step(0, 10), 1e-5);
        assertEquals(2.2f, step(Float.NaN, 10), 1e-5);
        // A target of 90 is limited to MAX_BANK.
        assertEquals(MAX_BANK, step(90, 90), 1e-5);
        assertEquals(0.11f, step(0, 0.5f), 1e-6);
        // A gap this small snaps to the target, so the angle settles exactly at 0.
        assertEquals(0f, step(0.11f, 0));
    }
}
