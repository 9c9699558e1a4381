// Stand-in for Minecraft.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
	private final String text;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	public final Set<ChatFormatting> style = EnumSet.noneOf(ChatFormatting.class);
	MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }
	public MutableComponent append(Component c) { siblings.add(c); return this; }
	public MutableComponent append(String s) { return append(Component.literal(s)); }
	public MutableComponent withStyle(ChatFormatting... formats) { style.addAll(List.of(formats)); return this; }
	private static Map<String, String> language;

	// The en_us.json of every mod's assets, as the client's language.
	private static synchronized String translate(String key) {
		if (language == null) {
			language = new HashMap<>();
			for (var mod : FabricLoader.getInstance().getAllMods()) mod.findPath("assets").ifPresent(assets -> {
				try (var spaces = Files.list(assets)) {
					for (Path f : spaces.map(n -> n.resolve("lang/en_us.json")).filter(Files::exists).toList())
						JsonParser.parseString(Files.readString(f)).getAsJsonObject().entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
				} catch (IOException e) { throw new UncheckedIOException(e); }
			});
		}
		return language.get(key);
	}

	// A translatable text reads as its translation, or else as its key with its arguments in brackets.
	public String getString() {
		String translated = args == null ? null : translate(text);
		Object[] shown = args == null ? null : Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
		// String.format throws on a pattern its arguments cannot fill, such as %d with a text
		// argument; Minecraft's parser knows only %s, numbered %n$s and %%, and shows the raw
		// translation when a pattern is bad.
		StringBuilder b = new StringBuilder(translated != null ? String.format(translated, shown) : text);
		// Minecraft shows only the bare key when there is no translation, leaving the arguments
		// out.
		if (translated == null && shown != null && shown.length > 0) b.append(Arrays.asList(shown));
		siblings.forEach(s -> b.append(s.getString()));
		return b.toString();
	}
	public String toString() { return getString(); }
}
