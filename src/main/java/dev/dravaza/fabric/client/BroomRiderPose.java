package dev.dravaza.fabric.client;

import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;

/// Per-avatar broom riding state attached to the render state during extraction.
public record BroomRiderPose(boolean riding, float pitch, float bank) {
	/**
	 * The default when no pose was attached: not riding, with zero pitch and bank.
	 */
	public static final BroomRiderPose NONE = new BroomRiderPose(false, 0.0F, 0.0F);
	public static final RenderStateDataKey<BroomRiderPose> KEY = RenderStateDataKey.create();
}
