// Stand-in for Brigadier's CommandDispatcher, which here maps each literal to its command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;

public class CommandDispatcher<S> extends HashMap<String, Command<S>> {
    public void register(LiteralArgumentBuilder<S> command) { put(command.literal(), command.command()); }

    /**
     * Matches the whole line and throws IllegalArgumentException, where Brigadier parses it and
     * throws CommandSyntaxException.
     */
    public int execute(String input, S source) {
        Command<S> command = get(input);
        if (command == null) throw new IllegalArgumentException("Unknown command: " + input);
        return command.run(new CommandContext<>(source));
    }
}
