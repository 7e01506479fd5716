// Stand-in for the game's draw submission queue: records each submission with its pose, so a run
// can read what a frame drew.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

import org.joml.Matrix4f;

public final class SubmitNodeCollector {
	/** An item model by its id, or model parts by their visible part names and texture. */
	public record Submission(String what, Set<String> parts, Matrix4f pose) {}

	public final List<Submission> submissions = new ArrayList<>();

	public void submitModelPart(ModelPart part, PoseStack poses, RenderType type, int lightCoords, int overlay, Object sprite) {
		submissions.add(new Submission(type.texture().toString(), part.visibleParts(), new Matrix4f(poses.last())));
	}

	public void submitItem(Identifier model, PoseStack poses) {
		submissions.add(new Submission(model.toString(), Set.of(), new Matrix4f(poses.last())));
	}
}
