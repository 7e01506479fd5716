// Stand-in for the game's world: solid blocks, entities, game time, height range and border.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;

public abstract class Level {
	/** Chunks this far from a player are loaded. */
	private static final int VIEW_DISTANCE = 8;
	protected final List<Entity> entities = new ArrayList<>();
	/** Solid blocks placed above the ground. */
	public final Set<BlockPos> blocks = new HashSet<>();
	/** Every block from the bottom of the world up to, but not including, this height is solid. */
	public int groundY = 0;
	/** Sounds played, in order. */
	public final List<Identifier> sounds = new ArrayList<>();
	private final WorldBorder worldBorder = new WorldBorder();
	protected long gameTime;

	public abstract boolean isClientSide();

	public long getGameTime() { return gameTime; }
	public int getMinY() { return -64; }
	public int getMaxY() { return 320; }
	public WorldBorder getWorldBorder() { return worldBorder; }
	public List<Entity> entities() { return entities; }

	public boolean isSolid(int x, int y, int z) {
		return y >= getMinY() && y < groundY || blocks.contains(new BlockPos(x, y, z));
	}

	/** The boxes of the solid blocks that intersect the given box. */
	public List<AABB> getBlockCollisions(Entity entity, AABB box) {
		List<AABB> found = new ArrayList<>();
		for (int x = (int) Math.floor(box.minX); x <= (int) Math.floor(box.maxX); x++)
			for (int y = (int) Math.floor(box.minY); y <= (int) Math.floor(box.maxY); y++)
				for (int z = (int) Math.floor(box.minZ); z <= (int) Math.floor(box.maxZ); z++) {
					AABB block = new AABB(x, y, z, x + 1, y + 1, z + 1);
					if (isSolid(x, y, z) && block.intersects(box)) found.add(block);
				}
		return found;
	}

	public boolean hasChunkAt(BlockPos pos) {
		for (Entity entity : entities) {
			if (entity instanceof Player player && Math.abs((pos.x() >> 4) - ((int) Math.floor(player.getX()) >> 4)) <= VIEW_DISTANCE
				&& Math.abs((pos.z() >> 4) - ((int) Math.floor(player.getZ()) >> 4)) <= VIEW_DISTANCE) return true;
		}
		return false;
	}

	public boolean addFreshEntity(Entity entity) {
		if (entity.isRemoved() || entities.contains(entity)) return false;
		entities.add(entity);
		return true;
	}

	public void playSound(Entity source, BlockPos pos, Identifier sound, SoundSource category, float volume, float pitch) {
		sounds.add(sound);
	}
}
