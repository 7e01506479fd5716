/*
 * Checks that the four tiers are declared from lowest to highest and that each upgrade strictly
 * raises every stat, with CELESTIAL as a top tier that upgrades to itself.
 */
package dev.dravaza.core;

import static dev.dravaza.core.BroomTier.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BroomTierTest {
    @Test
    void tiersRiseInOrder() {
        assertArrayEquals(new BroomTier[] {TWIG, ENCHANTED, SWIFT, CELESTIAL}, values());
        for (BroomTier t : new BroomTier[] {TWIG, ENCHANTED, SWIFT}) {
            BroomTier n = t.next();
            assertTrue(t.hasUpgrade());
            // next() is the following constant by ordinal.
            assertSame(values()[t.ordinal() + 1], n);
            assertTrue(n.speed() > t.speed() && n.climbSpeed() > t.climbSpeed());
            assertTrue(n.diveSpeed() > t.diveSpeed() && n.staminaTicks() > t.staminaTicks());
        }
        assertFalse(CELESTIAL.hasUpgrade());
        assertSame(CELESTIAL, CELESTIAL.next());
    }
}
