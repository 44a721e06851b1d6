// Stand-in for Brigadier's CommandSyntaxException (message plus "at position N: ...<--[HERE]").
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = input == null ? cursor : Math.min(cursor, input.length());
    }

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    @Override
    public String getMessage() {
        if (input == null) return super.getMessage();
        return super.getMessage() + " at position " + cursor + ": " + (cursor > 10 ? "..." : "")
                + input.substring(Math.max(0, cursor - 10), cursor) + "<--[HERE]";
    }
}
