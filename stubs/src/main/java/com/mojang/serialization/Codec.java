// Stand-in for the serialization library's codec: a value to and from a tag compound.
package com.mojang.serialization;

import net.minecraft.nbt.CompoundTag;

public interface Codec<T> {
	CompoundTag encode(T value);

	/** Returns null when the tag holds no valid value. */
	T decode(CompoundTag tag);
}
