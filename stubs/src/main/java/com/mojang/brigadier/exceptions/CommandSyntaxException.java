// Stand-in for Brigadier's CommandSyntaxException, written from the mod's calls.
package com.mojang.brigadier.exceptions;

/** Bad command input; the message says what and where. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }

    /** Adds the position and the input up to it, marked {@code <--[HERE]}. */
    public CommandSyntaxException(String reason, String input, int cursor) {
        this(reason + " at position " + cursor + ": " + input.substring(0, cursor) + "<--[HERE]");
    }
}
