// Stand-in for Brigadier's ArgumentBuilder; the builders double as the nodes of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Command<S> command;

    public T then(ArgumentBuilder<S, ?> child) {
        // Same-named children are both kept; Brigadier merges a re-added name into the existing
        // node.
        if (child instanceof LiteralArgumentBuilder) children.add(0, child); // literals are tried first
        else children.add(child);
        return (T) this;
    }

    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    public abstract boolean parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException;
}
