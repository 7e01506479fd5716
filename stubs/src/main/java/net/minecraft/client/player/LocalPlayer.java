// Stand-in for the game's client player. The single-player world is shared, so this player is also
// the server's player.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class LocalPlayer extends Player {
	public LocalPlayer(Level level) {
		super(level);
	}
}
