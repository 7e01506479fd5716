// Stand-in for the game's GUI drawing: records what is drawn, so a run can read it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;

public final class GuiGraphicsExtractor {
	public record Fill(int x1, int y1, int x2, int y2, int color) {}

	public final List<Fill> fills = new ArrayList<>();
	public final List<String> texts = new ArrayList<>();
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

	/**
	 * Fixed size here; the game's depends on window size and GUI scale.
	 */
	public int guiWidth() { return 427; }
	public int guiHeight() { return 240; }
	public Matrix3x2fStack pose() { return pose; }

	public void fill(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); }
	public void text(Font font, Component text, int x, int y, int color) { texts.add(text.getString()); }
	public void centeredText(Font font, Component text, int x, int y, int color) { texts.add(text.getString()); }
}
