// Stand-in for Brigadier's StringArgumentType (quotable phrase, greedy phrase).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType string() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    public String parse(StringReader r) throws CommandSyntaxException {
        int start = r.cursor;
        if (greedy) {
            r.cursor = r.string.length();
            return r.string.substring(start);
        }
        if (!r.canRead() || r.peek() != '"') {
            // A disallowed character fails here; Brigadier's unquoted read instead ends the word
            // before it, leaving the rest for the dispatcher to reject.
            String word = r.readWord(), bad = word.replaceAll("[0-9A-Za-z_.+-]", "");
            if (!bad.isEmpty()) throw r.error("Invalid character '" + bad.charAt(0) + "' in unquoted string (quote it)", start);
            return word;
        }
        StringBuilder b = new StringBuilder();
        r.cursor++;
        while (r.canRead()) {
            char c = r.read();
            if (c == '"') return b.toString();
            if (c == '\\' && r.canRead() && (c = r.read()) != '"' && c != '\\')
                throw r.error("Invalid escape sequence '" + c + "' in quoted string", r.cursor - 1);
            b.append(c);
        }
        throw r.error("Unclosed quoted string", r.cursor);
    }
}
