/*
 * Tracks stamina for powered flight one tick at a time: step spends one per tick, or three when
 * boosting, and resting refills two per tick through recover. normalize clamps the count into
 * 0..staminaTicks and keeps exhaustion latched until stamina climbs back to a quarter of the
 * maximum.
 */
package dev.dravaza.core;

/** Deterministic stamina accounting for powered dravaza flight. */
public final class BroomStamina {
    public record State(int remaining, boolean exhausted) {}
    public record Tick(State state, boolean powered) {}

    private BroomStamina() {}

    public static State normalize(BroomTier tier, State state) {
        int remaining = Math.clamp(state.remaining(), 0, tier.staminaTicks());
        // With TWIG's 200, the quarter is 50: an exhausted state at 49 stays exhausted, while 50
        // clears it.
        boolean exhausted = remaining == 0 || state.exhausted() && remaining < tier.staminaTicks() / 4;
        return new State(remaining, exhausted);
    }

    /** Recovers two stamina per elapsed tick, at twice the normal spending rate. */
    public static State recover(BroomTier tier, State state, long ticks) {
        State valid = normalize(tier, state);
        int recovered = (int) Math.min(tier.staminaTicks(), Math.max(0, ticks)) * 2;
        return normalize(tier, new State(Math.min(tier.staminaTicks(), valid.remaining() + recovered), valid.exhausted()));
    }

    public static Tick step(BroomTier tier, State state, boolean resting, boolean boost) {
        State valid = normalize(tier, state);
        if (resting) {
            State recovered = recover(tier, valid, 1);
            return new Tick(recovered, !recovered.exhausted());
        }
        int cost = boost ? 3 : 1;
        if (valid.exhausted()) return new Tick(valid, false);
        // With too little left for the cost, such as two while boosting, stamina is emptied and
        // exhausted rather than partly spent.
        if (valid.remaining() < cost) return new Tick(new State(0, true), false);
        State spent = normalize(tier, new State(valid.remaining() - cost, false));
        return new Tick(spent, true);
    }
}
