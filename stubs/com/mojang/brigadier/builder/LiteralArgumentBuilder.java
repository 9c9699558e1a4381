// Stand-in for Brigadier.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.*;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> {
	private final String literal;
	private Predicate<S> requirement = s -> true;
	private Command<S> command;
	private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
	protected LiteralArgumentBuilder(String literal) { this.literal = literal; }
	public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }
	public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }
	public LiteralArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }
	/**
	 * A child with the same literal replaces the old one, whereas Brigadier merges their
	 * subcommands.
	 */
	public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) { children.put(child.literal, child); return this; }
	public Command<S> find(Iterator<String> words, S source) {
		if (!requirement.test(source)) return null;
		if (!words.hasNext()) return command;
		LiteralArgumentBuilder<S> next = children.get(words.next());
		return next == null ? null : next.find(words, source);
	}
}
