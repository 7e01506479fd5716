// Stand-in for the game's synced entity data. The stand-in world is shared by server and client,
// so a value set on the server is what the client reads.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public final class SynchedEntityData {
	private static final Map<Class<?>, Integer> IDS = new HashMap<>();
	private final Map<Integer, Object> values;

	private SynchedEntityData(Map<Integer, Object> values) {
		this.values = values;
	}

	public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
		return new EntityDataAccessor<>(IDS.merge(owner, 1, Integer::sum) - 1, serializer);
	}

	public <T> T get(EntityDataAccessor<T> key) {
		return key.serializer().type().cast(values.get(key.id()));
	}

	public <T> void set(EntityDataAccessor<T> key, T value) {
		if (!values.containsKey(key.id())) throw new IllegalArgumentException("Undefined synced data " + key.id());
		values.put(key.id(), key.serializer().type().cast(value));
	}

	public static final class Builder {
		private final Map<Integer, Object> values = new HashMap<>();

		public <T> void define(EntityDataAccessor<T> key, T value) {
			if (values.putIfAbsent(key.id(), value) != null) throw new IllegalArgumentException("Duplicate synced data " + key.id());
		}

		public SynchedEntityData build() {
			return new SynchedEntityData(values);
		}
	}
}
