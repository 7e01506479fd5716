package dev.dravaza.core;

/**
 * Deterministic flight model independent of Minecraft entities. Movement is smoothed so
 * broomsticks are steered gradually rather than snapped to the look direction.
 */
public final class FlightPhysics {
    private FlightPhysics() {}

    public record Motion(double x, double y, double z) {
        public double speed() { return Math.sqrt(x * x + y * y + z * z); }
        public Motion scale(double factor) { return new Motion(x * factor, y * factor, z * factor); }
    }

    public static Motion step(
            BroomTier tier,
            float yawDegrees,
            float pitchDegrees,
            int forwardInput,
            int strafeInput,
            int verticalInput,
            boolean turbo,
            Motion current
    ) {
        return step(tier, yawDegrees, pitchDegrees, forwardInput, strafeInput, verticalInput, turbo, current, true);
    }

    public static Motion step(
            BroomTier tier,
            float yawDegrees,
            float pitchDegrees,
            int forwardInput,
            int strafeInput,
            int verticalInput,
            boolean turbo,
            Motion current,
            boolean powered
    ) {
        // NaN or infinite motion restarts from rest.
        if (!Double.isFinite(current.speed())) current = new Motion(0, 0, 0);
        double yaw = Math.toRadians(Float.isFinite(yawDegrees) ? yawDegrees : 0f);
        // Pitch stays within ±89° so the look direction keeps a horizontal part.
        double pitch = Math.toRadians(Math.clamp(Float.isFinite(pitchDegrees) ? pitchDegrees : 0f, -89f, 89f));
        int forward = Math.clamp(forwardInput, -1, 1);
        int strafe = Math.clamp(strafeInput, -1, 1);
        int vertical = Math.clamp(verticalInput, -1, 1);
        double speed = current.speed();
        if (!powered) {
            // Without power only braking remains; the broom still obeys the rest of the mechanics.
            forward = Math.min(forward, 0);
            vertical = 0;
            strafe = 0;
            turbo = false;
        }
        double priorLimit = tier.momentumCap();
        // Over-cap motion is rescaled before use, so every later speed-based blend starts within
        // the cap.
        if (speed > priorLimit) {
            current = current.scale(priorLimit / speed);
            speed = priorLimit;
        }
        if (forward < 0) {
            double retention = tier.brakeRetention();
            double x = current.x() * retention;
            double z = current.z() * retention;
            // Vertical input lerps y toward the climb speed by the share braking removes;
            // unpowered brooms also fall 0.025.
            double y = current.y() * retention + vertical * tier.climbSpeed() * (1 - retention) - (powered ? 0 : 0.025);
            return snap(new Motion(x, y, z));
        }
        // The infinite tier never hovers; it keeps drifting.
        if (powered && !tier.infiniteMomentum() && speed < 0.08 && forward == 0 && strafe == 0 && !turbo) {
            // Powered brooms glide level when nearly still. Without power this stabilization
            // is skipped, so once momentum has bled away the broom begins to fall.
            double damping = 0.82;
            return snap(new Motion(current.x() * damping, current.y() + (vertical * tier.climbSpeed() - current.y()) * 0.22, current.z() * damping));
        }
        double sp = Math.sin(pitch), cp = Math.cos(pitch);
        // Yaw 0 faces +z; positive pitch looks down, so lookY is negative.
        double lookX = -Math.sin(yaw) * cp;
        double lookY = -sp;
        double lookZ = Math.cos(yaw) * cp;

        // Broom momentum follows its nose; turning has a slight delay.
        double tracking = 0.055;
        double nextX = current.x() + (lookX * speed - current.x()) * tracking;
        double nextY = current.y() + (lookY * speed - current.y()) * tracking;
        double nextZ = current.z() + (lookZ * speed - current.z()) * tracking;

        // Gravity along the look direction scales in from hovering to full flight speed, so a
        // nearly stationary broom cannot build up speed from pitch alone. Dive acceleration fades
        // out as the tier's dive limit is approached.
        double flight = Math.clamp((speed - 0.04) / 0.36, 0.0, 1.0);
        double cap = tier.diveSpeed() * (turbo ? 1.2 : 1.0);
        // Full below cap − 0.30, zero at the cap. TWIG at 0.85 gives 0.5.
        double capBlend = Math.clamp((cap - speed) / 0.30, 0.0, 1.0);
        double gravity = 0.055 * sp * flight;
        if (gravity > 0) gravity *= capBlend;
        // Climbing loses momentum more slowly at low speed.
        if (gravity < 0) gravity *= Math.min(1.0, speed / 2.0);
        // Thrust only applies below the tier's cruise speed; turbo is the exception.
        double inputMagnitude = Math.max(1.0, Math.hypot(forward, strafe));
        // At most 0.035 per step. With forward and strafe together, it is divided by √2 so
        // diagonals are not faster.
        double thrust = forward > 0 ? Math.clamp(tier.speed() - speed, 0.0, 0.035) / inputMagnitude : 0.0;
        // Turbo gives half its 0.055 at cruise speed and fades further above it.
        if (turbo) thrust += 0.055 / (1 + Math.pow(speed / tier.speed(), 2.0)) * capBlend;
        double forwardAcceleration = gravity + thrust;
        nextX += lookX * forwardAcceleration;
        nextY += lookY * forwardAcceleration;
        nextZ += lookZ * forwardAcceleration;
        // Looking up bends horizontal motion upward, adding twice the horizontal loss to y.
        if (pitch < 0) {
            double horizontalSpeed = Math.hypot(nextX, nextZ);
            if (horizontalSpeed > 0.001) {
                double turn = horizontalSpeed * (-sp) * 0.025; nextX -= nextX / horizontalSpeed * turn; nextZ -= nextZ / horizontalSpeed * turn; nextY += turn * 2;
            }
        }

        double side = strafe * 0.018 / inputMagnitude;
        nextX += Math.cos(yaw) * side;
        nextZ += Math.sin(yaw) * side;

        if (vertical != 0) {
            // Below 0.80 vertical input eases toward the climb speed; faster flight only gets a
            // fixed nudge.
            if (speed < 0.80) nextY += (vertical * tier.climbSpeed() - nextY) * 0.160;
            else nextY += vertical * 0.014;
        }
        if (!powered) nextY -= 0.025;
        double drag = tier.infiniteMomentum() ? 1.0 : 0.995;
        Motion next = new Motion(nextX * drag, nextY * drag, nextZ * drag);
        if (next.speed() > priorLimit) next = next.scale(priorLimit / next.speed());
        return snap(next);
    }
    /**
     * Intensity of a fast downward dive, from 0 to 1. Slow, level or climbing motion
     * contributes nothing.
     */
    public static float diveIntensity(Motion motion) {
        double speed = motion.speed();
        if (!Double.isFinite(speed) || speed < 0.01) return 0f;
        // Starts at speed 0.9 and is full at 3.5; 2.0 gives about 0.42.
        double heavy = Math.clamp((speed * 20.0 - 18.0) / 52.0, 0.0, 1.0);
        // Needs a downward share above 0.12 of the speed, full at 0.67.
        double descent = Math.clamp((-motion.y() / speed - 0.12) / 0.55, 0.0, 1.0);
        return (float) (heavy * descent);
    }

    /**
     * Components below 0.002 become exactly zero so a settling broom stops fully.
     */
    private static Motion snap(Motion motion) {
        return new Motion(
                Math.abs(motion.x()) < 0.002 ? 0 : motion.x(),
                Math.abs(motion.y()) < 0.002 ? 0 : motion.y(),
                Math.abs(motion.z()) < 0.002 ? 0 : motion.z());
    }
}
