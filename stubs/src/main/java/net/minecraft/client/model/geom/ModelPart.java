// Stand-in for the game's baked model part: pose, visibility and named children.
package net.minecraft.client.model.geom;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public final class ModelPart {
	public float x;
	public float y;
	public float z;
	public float xRot;
	public float yRot;
	public float zRot;
	public boolean visible = true;
	private final List<float[]> cubes;
	private final Map<String, ModelPart> children;
	private final PartPose initialPose;

	public ModelPart(List<float[]> cubes, Map<String, ModelPart> children, PartPose initialPose) {
		this.cubes = cubes;
		this.children = children;
		this.initialPose = initialPose;
		resetPose();
	}

	public ModelPart getChild(String name) {
		ModelPart child = children.get(name);
		if (child == null) throw new NoSuchElementException("Can't find part " + name);
		return child;
	}

	public void setPos(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setRotation(float xRot, float yRot, float zRot) {
		this.xRot = xRot;
		this.yRot = yRot;
		this.zRot = zRot;
	}

	/** Puts this part and its children back in the pose they were built with. */
	public void resetPose() {
		setPos(initialPose.x(), initialPose.y(), initialPose.z());
		setRotation(initialPose.xRot(), initialPose.yRot(), initialPose.zRot());
		children.values().forEach(ModelPart::resetPose);
	}

	/** Names of the descendants that would be drawn: visible, with cubes, under visible parents. */
	public Set<String> visibleParts() {
		Set<String> names = new LinkedHashSet<>();
		children.forEach((name, child) -> {
			if (!child.visible) return;
			if (!child.cubes.isEmpty()) names.add(name);
			names.addAll(child.visibleParts());
		});
		return names;
	}
}
