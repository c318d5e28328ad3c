// Stand-in for Brigadier's CommandDispatcher, written from the mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;

/** Holds the command tree; parses and runs command lines (given without the slash). */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, null, s -> true);

    public CommandNode<S> getRoot() { return root; }

    /** Adds the command, merged into one of the same name; returns its node. */
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        // Brigadier returns the newly built node; this returns whatever node is under that name
        // after merging.
        root.addChild(command.build());
        return root.getChild(command.getLiteral());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = walk(input, source, args);
        if (node.getCommand() == null) throw new CommandSyntaxException("Incomplete command", input, input.length());
        return node.getCommand().run(new CommandContext<>(source, input, args));
    }

    /** Follows the input word by word from the root, filling args; returns the last node. */
    private CommandNode<S> walk(String input, S source, Map<String, Object> args) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') throw new CommandSyntaxException("Expected a space", input, reader.getCursor());
                reader.skip();
            }
            int start = reader.getCursor();
            String word = reader.getRemaining().split(" ", 2)[0];
            CommandNode<S> next = node.getChild(word);
            CommandSyntaxException error = new CommandSyntaxException("Unknown command", input, start + word.length());
            if (next != null && next.getType() == null && next.canUse(source)) {
                reader.setCursor(start + word.length());
            } else {
                next = null;
                // Commits to the first argument child whose type parses, without backtracking,
                // while Brigadier follows each candidate branch and keeps the best.
                for (CommandNode<S> child : node.getChildren()) {
                    if (child.getType() == null || !child.canUse(source)) continue;
                    reader.setCursor(start);
                    try {
                        args.put(child.getName(), child.getType().parse(reader));
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) {
                        error = e;
                    }
                }
                if (next == null) throw error;
            }
            node = next;
        }
        return node;
    }
}
