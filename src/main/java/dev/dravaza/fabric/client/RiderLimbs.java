package dev.dravaza.fabric.client;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;

import org.joml.Vector3f;

/** Small geometry helpers for building and posing rider limbs. */
public final class RiderLimbs {
    private RiderLimbs() {}

    /** A 6-pixel limb segment with a slightly inflated "wear" overlay child. */
    public static void addSegment(PartDefinition parent, String name, int baseU, int baseV, int wearU, int wearV,
                                  float width) {
        addSegment(parent, name, baseU, baseV, wearU, wearV, width, CubeDeformation.NONE);
    }

    /** Same as above, with a custom deformation for the base cube. */
    public static void addSegment(PartDefinition parent, String name, int baseU, int baseV, int wearU, int wearV,
                                  float width, CubeDeformation base) {
        // The box is centred on x and hangs 6 pixels along +y from the pivot, 4 pixels deep.
        PartDefinition part = parent.addOrReplaceChild(name, CubeListBuilder.create()
                        .texOffs(baseU, baseV)
                        .addBox(-width / 2.0F, 0.0F, -2.0F, width, 6.0F, 4.0F, base),
                PartPose.ZERO);
        // This child must be named "wear" because wear() looks it up by that name. It is inflated
        // by 0.25 so it draws over the base cube.
        part.addOrReplaceChild("wear", CubeListBuilder.create()
                        .texOffs(wearU, wearV)
                        .addBox(-width / 2.0F, 0.0F, -2.0F, width, 6.0F, 4.0F, new CubeDeformation(0.25F)),
                PartPose.ZERO);
    }

    /**
     * Turns the part so its local +y points from root to tip. Length is not scaled. For example, a
     * tip straight below the root, d = (0, 1, 0), gives xRot 0 and zRot 0.
     */
    public static void bone(ModelPart part, Vector3f root, Vector3f tip) {
        Vector3f d = new Vector3f(tip).sub(root);
        part.setPos(root.x, root.y, root.z);
        part.xRot = (float)Math.atan2(d.z, Math.hypot(d.x, d.y));
        part.yRot = 0.0F;
        part.zRot = (float)-Math.atan2(d.x, d.y);
    }

    /** Two-bone arm with 6-pixel segments, bending the elbow toward the given side. */
    public static void arm(ModelPart upper, ModelPart lower, Vector3f shoulder, Vector3f target, float side) {
        grip(upper, lower, shoulder, target, side, 6.0F);
    }

    public static void grip(ModelPart upper, ModelPart lower, Vector3f shoulder, Vector3f target, float side, float handLength) {
        Vector3f axis = new Vector3f(target).sub(shoulder);
        float reach = axis.length();
        axis.normalize();
        // The side direction with its component along the arm removed, so the elbow bends
        // perpendicular to the shoulder-target line.
        Vector3f dragBack = new Vector3f(side, 0.0F, 0.15F);
        dragBack.sub(new Vector3f(axis).mul(dragBack.dot(axis))).normalize();
        // Elbow placement from the law of cosines with a 6-pixel upper arm; the bend height
        // clamps to zero when the target is out of reach.
        float alongFromShoulder = (36.0F - handLength * handLength + reach * reach) / (2.0F * reach);
        float height = (float)Math.sqrt(Math.max(0.0F, 36.0F - alongFromShoulder * alongFromShoulder));
        Vector3f elbow = new Vector3f(shoulder).fma(alongFromShoulder, axis).fma(height, dragBack);
        bone(upper, shoulder, elbow);
        bone(lower, elbow, target);
    }

    /**
     * Only works on parts built by addSegment, which adds the "wear" child.
     */
    public static void wear(ModelPart part, boolean visible) {
        part.getChild("wear").visible = visible;
    }
}
