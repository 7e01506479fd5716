/*
 * Holds the fixed per-tier flight and stamina values that FlightPhysics and BroomStamina read,
 * declared in upgrade order from TWIG to CELESTIAL. next follows that declaration order and
 * returns the same tier at the top, so reordering constants changes the upgrade path.
 */
package dev.dravaza.core;

/**
 * Four dravaza tiers. Each increases cruising speed, climb speed, dive limit
 * and stamina. The top tier has no dive ceiling.
 */
public enum BroomTier {
    TWIG("twig_broom", 0.60, 0.250, 1.00, 0.800, 200),
    ENCHANTED("enchanted_broom", 0.80, 0.300, 1.50, 0.720, 900),
    SWIFT("swift_broom", 1.05, 0.360, 2.25, 0.630, 2400),
    /**
     * An infinite diveSpeed makes infiniteMomentum true, which in FlightPhysics removes drag and
     * the low-speed hover damping; momentumCap is then infinite too.
     */
    CELESTIAL("celestial_broom", 1.30, 0.440, Double.POSITIVE_INFINITY, 0.520, 7200);

    private final String id;
    private final double speed;
    private final double climbSpeed;
    private final double diveSpeed;
    private final double brakeRetention;
    private final int staminaTicks;

    BroomTier(String id, double speed, double climbSpeed, double diveSpeed, double brakeRetention, int staminaTicks) {
        this.id = id;
        this.speed = speed;
        this.climbSpeed = climbSpeed;
        this.diveSpeed = diveSpeed;
        this.brakeRetention = brakeRetention;
        this.staminaTicks = staminaTicks;
    }

    public String id() { return id; }
    public double speed() { return speed; }
    public double climbSpeed() { return climbSpeed; }
    public double diveSpeed() { return diveSpeed; }
    public double brakeRetention() { return brakeRetention; }
    /**
     * Speeds are capped 20% above the dive limit; for SWIFT that is 2.25 × 1.2 = 2.7.
     */
    public double momentumCap() { return diveSpeed * 1.20; }
    public boolean infiniteMomentum() { return Double.isInfinite(diveSpeed); }
    public int staminaTicks() { return staminaTicks; }
    public boolean hasUpgrade() { return ordinal() < values().length - 1; }
    public BroomTier next() { return hasUpgrade() ? values()[ordinal() + 1] : this; }
}
