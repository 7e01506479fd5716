// Stand-in for the game's language table: keys to text from the lang files the loader reads.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
	private static final Map<String, String> TEXT = new HashMap<>();

	private Language() {}

	public static void load(InputStream json) {
		JsonParser.parseReader(new InputStreamReader(json, StandardCharsets.UTF_8)).getAsJsonObject()
			.entrySet().forEach(entry -> TEXT.put(entry.getKey(), entry.getValue().getAsString()));
	}

	/** A missing key shows as the bare key. */
	public static String getOrDefault(String key) {
		return TEXT.getOrDefault(key, key);
	}
}
