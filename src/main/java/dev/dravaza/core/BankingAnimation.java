package dev.dravaza.core;

/** Bank angle derived from the sideways change in motion between two ticks. */
public final class BankingAnimation {
    public static final float MAX_BANK = 35f;
    private BankingAnimation() {}

    /**
     * Returns a bank angle in degrees, clamped to ±MAX_BANK, from the sideways change in motion
     * between two ticks. A sideways change of 0.045 gives 45° before clamping. Bank fades in with
     * horizontal speed, from none at 0.05 to full at 1.2; 0.625 gives half. Any non-finite input
     * gives 0.
     */
    public static float target(float yawDegrees, FlightPhysics.Motion previous, FlightPhysics.Motion next) {
        double horizontalSpeed = Math.hypot(next.x(), next.z());
        if (!Float.isFinite(yawDegrees) || !Double.isFinite(previous.speed()) || !Double.isFinite(next.speed())) return 0f;
        double yaw = Math.toRadians(yawDegrees);
        double lateral = -(next.x() - previous.x()) * Math.cos(yaw) - (next.z() - previous.z()) * Math.sin(yaw);
        double presence = Math.clamp((horizontalSpeed - 0.05) / 1.15, 0.0, 1.0);
        return (float) (Math.clamp(-Math.toDegrees(Math.atan2(lateral, 0.045)), -MAX_BANK, MAX_BANK) * presence);
    }

    /** Eases the bank angle one step toward the target, settling to zero near level. */
    public static float step(float current, float target) {
        if (!Float.isFinite(current)) current = 0f;
        if (!Float.isFinite(target)) target = 0f;
        current = Math.clamp(current, -MAX_BANK, MAX_BANK);
        target = Math.clamp(target, -MAX_BANK, MAX_BANK);
        // Closes 22% of the gap per call; 0 toward 10 gives 2.2.
        float next = current + (target - current) * 0.22f;
        return Math.abs(next) < 0.12f && Math.abs(target) < 0.12f ? 0f : next;
    }
}
