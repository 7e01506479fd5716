// Stand-in for the game's creative tabs used by the mod.
package net.minecraft.world.item;

public final class CreativeModeTabs {
	public static final CreativeModeTab TOOLS_AND_UTILITIES = new CreativeModeTab();

	private CreativeModeTabs() {}
}
