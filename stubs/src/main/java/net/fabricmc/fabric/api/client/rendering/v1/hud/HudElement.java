// Stand-in for the loader API's HUD element.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface HudElement {
	void render(GuiGraphicsExtractor graphics, DeltaTracker delta);
}
