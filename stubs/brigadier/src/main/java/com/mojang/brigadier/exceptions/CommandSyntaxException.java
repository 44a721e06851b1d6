// Stand-in for Brigadier's CommandSyntaxException (message plus "at position N: ...<--[HERE]").
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = Math.min(cursor, input.length());
    }

    @Override
    public String getMessage() {
        return super.getMessage() + " at position " + cursor + ": " + (cursor > 10 ? "..." : "")
                + input.substring(Math.max(0, cursor - 10), cursor) + "<--[HERE]";
    }
}
