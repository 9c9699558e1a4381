// Stand-in for Minecraft.
package net.minecraft.network.chat;

import java.util.*;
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
	// A translatable text reads as its key, with its arguments in brackets.
	public String getString() {
		StringBuilder b = new StringBuilder(text);
		if (args != null && args.length > 0) b.append(Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toList());
		siblings.forEach(s -> b.append(s.getString()));
		return b.toString();
	}
	public String toString() { return getString(); }
}
