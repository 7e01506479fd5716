package dev.dravaza.fabric.client;

import dev.dravaza.fabric.DravazaMod;

import net.minecraft.world.entity.Avatar;

import org.joml.Vector3f;

/** Shared model-space geometry for the broom riding pose. */
public final class BroomRidingGeometry {
    /** Height of the broom shaft while ridden. */
    public static final float SHAFT_HEIGHT = -0.16F;
    /** Height of the broom shaft while parked. */
    public static final float PARKED_SHAFT_HEIGHT = 0.49F;
    /** Rearward offset of the rider along the shaft. */
    public static final float RIDER_BACK_OFFSET = 0.5F;

    /** Rider origin height, relative to the vanilla vehicle attachment point. */
    private static final float RIDER_ORIGIN_HEIGHT = DravazaMod.RIDER_ATTACHMENT_HEIGHT - (float) Avatar.DEFAULT_VEHICLE_ATTACHMENT.y;

    /** Pitch hinge height relative to the rider origin. */
    public static final float PITCH_PIVOT_HEIGHT = SHAFT_HEIGHT - RIDER_ORIGIN_HEIGHT;

    /** Shaft height in model pixels (16 per block, at 0.9375 model scale). */
    public static final float SHAFT_MODEL_Y = (1.501F - PITCH_PIVOT_HEIGHT / 0.9375F) * 16.0F;

    /** Length of the forearm segment when gripping the shaft. */
    public static final float PALM_DISTANCE = 5.0F;

    private BroomRidingGeometry() {}

    /**
     * Grip targets in model pixels, both on the shaft line SHAFT_MODEL_Y. The hands sit 1.8 pixels
     * either side of centre, and the left hand sits 1.5 pixels further along -z. Each call returns
     * a new vector, so callers may mutate it.
     */
    public static Vector3f rightGrip() { return new Vector3f(-1.8F, SHAFT_MODEL_Y, -10.0F); }
    public static Vector3f leftGrip() { return new Vector3f(1.8F, SHAFT_MODEL_Y, -11.5F); }
}
