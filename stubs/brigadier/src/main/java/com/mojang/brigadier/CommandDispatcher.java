// Stand-in for Brigadier's CommandDispatcher: parses a line against the registered tree and runs the matched command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader r = new StringReader(input);
        CommandContext<S> c = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root;
        while (r.canRead()) {
            if (node != root && r.read() != ' ')
                throw r.error("Expected whitespace to end one argument, but found trailing data", r.cursor - 1);
            int start = r.cursor;
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException err = r.error("Unknown or incomplete command", start);
            // The first child that parses wins and is never revisited if later words fail;
            // Brigadier's dispatcher parses every relevant child and keeps the best result.
            for (ArgumentBuilder<S, ?> child : node.children) {
                r.cursor = start;
                try {
                    if (child.parse(r, c)) {
                        next = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    err = e;
                }
            }
            if (next == null) throw err;
            node = next;
        }
        if (node.command == null) throw r.error("Unknown or incomplete command", r.cursor);
        return node.command.run(c);
    }
}
