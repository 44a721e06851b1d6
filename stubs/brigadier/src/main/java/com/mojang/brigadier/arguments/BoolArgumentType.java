// Stand-in for Brigadier's BoolArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class BoolArgumentType implements ArgumentType<Boolean> {
    public static BoolArgumentType bool() {
        return new BoolArgumentType();
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }

    public Boolean parse(StringReader r) throws CommandSyntaxException {
        int start = r.cursor;
        // Reads to a space and so rejects a quoted true, which Brigadier's boolean reading
        // accepts.
        String word = r.readWord();
        if (word.equals("true") || word.equals("false")) return word.equals("true");
        throw r.error(word.isEmpty() ? "Expected bool" : "Invalid bool, expected true or false but found '" + word + "'", start);
    }
}
