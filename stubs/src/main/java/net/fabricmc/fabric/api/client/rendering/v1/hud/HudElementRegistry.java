// Stand-in for the loader API's HUD element registry: elements in drawing order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
	/** The game's crosshair, a one-pixel dot in the middle, and the elements attached around it. */
	public static final List<Map.Entry<Identifier, HudElement>> ELEMENTS = new ArrayList<>(List.of(Map.entry(VanillaHudElements.CROSSHAIR,
		(graphics, delta) -> graphics.fill(graphics.guiWidth() / 2, graphics.guiHeight() / 2, graphics.guiWidth() / 2 + 1, graphics.guiHeight() / 2 + 1, -1))));

	private HudElementRegistry() {}

	public static void attachElementBefore(Identifier before, Identifier id, HudElement element) {
		int index = ELEMENTS.stream().map(Map.Entry::getKey).toList().indexOf(before);
		if (index < 0) throw new IllegalArgumentException("No HUD element " + before);
		ELEMENTS.add(index, Map.entry(id, element));
	}
}
