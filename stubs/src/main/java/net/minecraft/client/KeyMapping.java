// Stand-in for the game's key binding: held state and counted presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class KeyMapping {
	private final String name;
	private final int defaultKey;
	private final Category category;
	private boolean down;
	private int clickCount;

	/**
	 * The input type is ignored; the game keeps it with the key.
	 */
	public KeyMapping(String name, InputConstants.Type type, int defaultKey, Category category) {
		this.name = name;
		this.defaultKey = defaultKey;
		this.category = category;
	}

	public String getName() { return name; }
	public int getDefaultKey() { return defaultKey; }
	public Category getCategory() { return category; }
	public boolean isDown() { return down; }

	/** Pressing counts one click; holding does not count more. */
	public void setDown(boolean down) {
		// The game's setDown counts no click; here pressing does.
		if (down && !this.down) clickCount++;
		this.down = down;
	}

	public boolean consumeClick() {
		if (clickCount == 0) return false;
		clickCount--;
		return true;
	}

	public record Category(Identifier id) {
		private static final Set<Identifier> REGISTERED = new HashSet<>();
		public static final Category MOVEMENT = register(Identifier.withDefaultNamespace("movement"));

		public static Category register(Identifier id) {
			if (!REGISTERED.add(id)) throw new IllegalArgumentException("Duplicate key category " + id);
			return new Category(id);
		}
	}
}
