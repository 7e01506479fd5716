// Stand-in for the loader API's key mapping registration.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
	public static final List<KeyMapping> REGISTERED = new ArrayList<>();

	private KeyMappingHelper() {}

	public static KeyMapping registerKeyMapping(KeyMapping mapping) {
		// Unlike the loader API, duplicates are not rejected.
		REGISTERED.add(mapping);
		return mapping;
	}
}
