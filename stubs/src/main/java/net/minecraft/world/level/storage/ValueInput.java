// Stand-in for the game's save reader, backed by a tag compound.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;

public final class ValueInput {
	private final CompoundTag tag;

	public ValueInput(CompoundTag tag) {
		this.tag = tag;
	}

	/**
	 * This stub decodes only compound entries, while the game's reader decodes a value of any tag
	 * type.
	 */
	public <T> Optional<T> read(String key, Codec<T> codec) { return tag.getCompound(key).map(codec::decode); }
	public int getIntOr(String key, int fallback) { return tag.getIntOr(key, fallback); }
	public boolean getBooleanOr(String key, boolean fallback) { return tag.getBooleanOr(key, fallback); }
}
