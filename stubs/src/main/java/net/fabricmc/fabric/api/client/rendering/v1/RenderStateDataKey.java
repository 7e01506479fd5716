// Stand-in for the loader API's render state data key: identity only.
package net.fabricmc.fabric.api.client.rendering.v1;

public final class RenderStateDataKey<T> {
	private RenderStateDataKey() {}

	public static <T> RenderStateDataKey<T> create() {
		return new RenderStateDataKey<>();
	}
}
