// Stand-in for the game's translatable text: resolved through Language and formatted with its arguments.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
	private final String key;
	private final Object[] args;
	private final List<ChatFormatting> style = new ArrayList<>();

	MutableComponent(String key, Object[] args) {
		this.key = key;
		this.args = args;
	}

	public MutableComponent withStyle(ChatFormatting format) {
		style.add(format);
		return this;
	}

	@Override
	public String getString() {
		Object[] text = new Object[args.length];
		for (int i = 0; i < args.length; i++) text[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
		String pattern = Language.getOrDefault(key);
		try {
			// This uses String.format, so any Java specifier applies, whereas the game's
			// translations accept only %s, %n$s and %%.
			return String.format(Locale.ROOT, pattern, text);
		} catch (IllegalFormatException e) {
			return pattern;
		}
	}
}
