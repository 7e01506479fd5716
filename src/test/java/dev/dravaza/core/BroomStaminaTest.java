/*
 * Checks BroomStamina's rules for the TWIG tier: the per-tick flying cost, the exhaustion latch
 * and where it clears, recovery over elapsed ticks, and resting ticks that can power the broom
 * again.
 */
package dev.dravaza.core;

import static dev.dravaza.core.BroomTier.TWIG;
import static org.junit.jupiter.api.Assertions.*;

import dev.dravaza.core.BroomStamina.State;
import dev.dravaza.core.BroomStamina.Tick;
import org.junit.jupiter.api.Test;

class BroomStaminaTest {
    /**
     * r is the remaining reserve and e is the exhausted flag. In step, the third argument is
     * resting and the fourth is boosting.
     */
    static State s(int r, boolean e) { return new State(r, e); }

    @Test
    void flyingCostsOneOrThreeWithBoost() {
        assertEquals(new Tick(s(99, false), true), BroomStamina.step(TWIG, s(100, false), false, false));
        assertEquals(new Tick(s(97, false), true), BroomStamina.step(TWIG, s(100, false), false, true));
        // Too little for the cost drains the rest.
        assertEquals(new Tick(s(0, true), false), BroomStamina.step(TWIG, s(2, false), false, true));
    }

    @Test
    void exhaustionHoldsUntilAQuarter() {
        // Reaching zero sets exhausted even if the flag was false.
        assertEquals(s(0, true), BroomStamina.normalize(TWIG, s(0, false)));
        assertEquals(s(49, true), BroomStamina.normalize(TWIG, s(49, true)));
        // TWIG's full reserve is 200, and a quarter is 50. Exhaustion holds at 49 and clears at
        // 50.
        assertEquals(s(50, false), BroomStamina.normalize(TWIG, s(50, true)));
        // Exhausted and not resting: nothing is spent, nothing recovers, and the tick is
        // unpowered.
        assertEquals(new Tick(s(49, true), false), BroomStamina.step(TWIG, s(49, true), false, false));
    }

    @Test
    void recoversTwoPerTick() {
        // Recovery is 2 per elapsed tick: 10 + 5 × 2 = 20. Negative elapsed time changes nothing.
        assertEquals(s(20, false), BroomStamina.recover(TWIG, s(10, false), 5));
        assertEquals(s(10, false), BroomStamina.recover(TWIG, s(10, false), -5));
        // A huge elapsed count stops at the full 200 with no overflow.
        assertEquals(s(200, false), BroomStamina.recover(TWIG, s(10, false), Long.MAX_VALUE));
    }

    @Test
    void restingTickPoweredOnceExhaustionClears() {
        // Resting from 46 reaches 48, still under 50, so the tick stays unpowered.
        assertEquals(new Tick(s(48, true), false), BroomStamina.step(TWIG, s(46, true), true, false));
        // Reaching 50 clears exhaustion within the same tick, which then counts as powered; the
        // boost flag costs nothing while resting.
        assertEquals(new Tick(s(50, false), true), BroomStamina.step(TWIG, s(48, true), true, true));
    }
}
