// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");
	public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) { root.then(command); return command; }
	public int execute(String input, S source) throws CommandSyntaxException {
		// Matches only literal words split on spaces; Brigadier also parses typed arguments.
		Command<S> c = root.find(List.of(input.trim().split(" +")).iterator(), source);
		if (c == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return c.run(new CommandContext<>(source, input));
	}
}
