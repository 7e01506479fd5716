// Stand-in for the loader API's extra data on render states.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

public abstract class FabricRenderState {
	private final Map<RenderStateDataKey<?>, Object> data = new HashMap<>();

	public <T> void setData(RenderStateDataKey<T> key, T value) {
		data.put(key, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T getDataOrDefault(RenderStateDataKey<T> key, T fallback) {
		return (T) data.getOrDefault(key, fallback);
	}
}
