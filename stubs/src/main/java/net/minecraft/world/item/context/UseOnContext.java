// Stand-in for the game's use-on-block context: who clicked which face where.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public record UseOnContext(Player getPlayer, InteractionHand getHand, Vec3 getClickLocation, Direction getClickedFace) {
	public Level getLevel() {
		return getPlayer.level();
	}
}
