// Stand-in for the game's immutable 3D vector.
package net.minecraft.world.phys;

public final class Vec3 {
	public static final Vec3 ZERO = new Vec3(0.0, 0.0, 0.0);
	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vec3 add(Vec3 other) { return add(other.x, other.y, other.z); }
	public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
	public Vec3 multiply(double fx, double fy, double fz) { return new Vec3(x * fx, y * fy, z * fz); }
	public double length() { return Math.sqrt(x * x + y * y + z * z); }
	public double horizontalDistanceSqr() { return x * x + z * z; }
	public double distanceToSqr(Vec3 other) { return add(-other.x, -other.y, -other.z).lengthSqr(); }
	public double distanceTo(Vec3 other) { return Math.sqrt(distanceToSqr(other)); }
	public Vec3 lerp(Vec3 to, double delta) { return new Vec3(x + (to.x - x) * delta, y + (to.y - y) * delta, z + (to.z - z) * delta); }

	private double lengthSqr() { return x * x + y * y + z * z; }

	@Override
	public String toString() {
		// This stub rounds each coordinate to two decimals, unlike the game's Vec3, which prints
		// the full double values.
		return String.format(java.util.Locale.ROOT, "(%.2f, %.2f, %.2f)", x, y, z);
	}
}
