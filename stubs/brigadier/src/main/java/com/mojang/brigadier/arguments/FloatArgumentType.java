// Stand-in for Brigadier's FloatArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    /**
     * Only a minimum; Brigadier's version also stores a maximum.
     */
    private final float min;

    private FloatArgumentType(float min) {
        this.min = min;
    }

    public static FloatArgumentType floatArg() {
        return floatArg(-Float.MAX_VALUE);
    }

    public static FloatArgumentType floatArg(float min) {
        return new FloatArgumentType(min);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    public Float parse(StringReader r) throws CommandSyntaxException {
        int start = r.cursor;
        String word = r.readWord();
        Float v = null;
        // The whole word must match; Brigadier reads only the leading numeric run.
        if (word.matches("[0-9.-]+")) try {
            v = Float.parseFloat(word);
        } catch (NumberFormatException e) {
        }
        if (v == null) throw r.error(word.isEmpty() ? "Expected float" : "Invalid float '" + word + "'", start);
        if (v < min) throw r.error("Float must not be less than " + min + ", found " + v, start);
        return v;
    }
}
