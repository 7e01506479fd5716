// Stand-in for the loader: reads fabric.mod.json from the classpath, applies its mixin configs, loads
// its language file and runs its main, then its client entrypoints.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.locale.Language;

public final class Loader {
	private static boolean started;

	private Loader() {}

	public static synchronized void start() throws Exception {
		if (started) return;
		started = true;
		JsonObject mod;
		try (InputStream in = ClassLoader.getSystemResourceAsStream("fabric.mod.json")) {
			if (in == null) throw new IllegalStateException("No fabric.mod.json on the classpath");
			mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		MixinAgent.apply(strings(mod.get("mixins")));
		try (InputStream lang = ClassLoader.getSystemResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json")) {
			if (lang != null) Language.load(lang);
		}
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		// Each entry here must be a plain class name that is built through a public no-arg
		// constructor, while Fabric also accepts objects with an adapter and member references
		// such as Class::field.
		for (String name : strings(entrypoints.get("main"))) create(name, ModInitializer.class).onInitialize();
		for (String name : strings(entrypoints.get("client"))) create(name, ClientModInitializer.class).onInitializeClient();
	}

	private static List<String> strings(JsonElement array) {
		List<String> values = new ArrayList<>();
		if (array != null) array.getAsJsonArray().forEach(value -> values.add(value.getAsString()));
		return values;
	}

	private static <T> T create(String className, Class<T> type) throws ReflectiveOperationException {
		return type.cast(Class.forName(className).getConstructor().newInstance());
	}
}
