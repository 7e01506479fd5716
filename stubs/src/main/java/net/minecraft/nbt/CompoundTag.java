// Stand-in for the game's named tag compound: typed values under string keys.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class CompoundTag {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void putInt(String key, int value) { values.put(key, value); }
	public void putBoolean(String key, boolean value) { values.put(key, value); }
	public void putLong(String key, long value) { values.put(key, value); }
	public void putString(String key, String value) { values.put(key, value); }
	public void put(String key, CompoundTag value) { values.put(key, value); }

	/**
	 * Only a value stored with the matching put is found, whereas the game converts between
	 * numeric tags, so an int read of a boolean or long entry gives its number there.
	 */
	public int getIntOr(String key, int fallback) { return values.get(key) instanceof Integer value ? value : fallback; }
	public boolean getBooleanOr(String key, boolean fallback) { return values.get(key) instanceof Boolean value ? value : fallback; }
	public long getLongOr(String key, long fallback) { return values.get(key) instanceof Long value ? value : fallback; }
	public String getStringOr(String key, String fallback) { return values.get(key) instanceof String value ? value : fallback; }
	public Optional<CompoundTag> getCompound(String key) { return values.get(key) instanceof CompoundTag value ? Optional.of(value) : Optional.empty(); }

	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
		return copy;
	}
}
