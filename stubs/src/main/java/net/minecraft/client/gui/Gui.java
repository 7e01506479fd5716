// Stand-in for the game's in-game GUI: the open screen, if any, and whether the HUD is hidden.
package net.minecraft.client.gui;

public final class Gui {
	public final Hud hud = new Hud();
	private Screen screen;

	public Screen screen() { return screen; }
	public void setScreen(Screen screen) { this.screen = screen; }

	public static final class Hud {
		private boolean hidden;

		public boolean isHidden() { return hidden; }
		public void setHidden(boolean hidden) { this.hidden = hidden; }
	}

	public static class Screen {}
}
