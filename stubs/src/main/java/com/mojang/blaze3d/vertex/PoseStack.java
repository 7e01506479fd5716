// Stand-in for the game's matrix stack, on JOML matrices.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public final class PoseStack {
	private final Deque<Matrix4f> stack = new ArrayDeque<>();

	public PoseStack() {
		stack.push(new Matrix4f());
	}

	/**
	 * The game returns a Pose holding this matrix and a normal matrix.
	 */
	public Matrix4f last() { return stack.peek(); }
	public void pushPose() { stack.push(new Matrix4f(last())); }
	public void popPose() { stack.pop(); }
	public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }
	public void translate(float x, float y, float z) { last().translate(x, y, z); }
	public void rotate(Axis axis, float radians) { last().rotate(radians, axis.x, axis.y, axis.z); }
	public void rotateDegrees(Axis axis, float degrees) { rotate(axis, (float) Math.toRadians(degrees)); }
	public void scale(float x, float y, float z) { last().scale(x, y, z); }
}
