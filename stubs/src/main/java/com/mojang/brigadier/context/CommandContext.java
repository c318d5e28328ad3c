// Stand-in for Brigadier's CommandContext, written from the mod's calls.
package com.mojang.brigadier.context;

import java.util.Map;

/** The source, the input and the parsed arguments handed to a command. */
public record CommandContext<S>(S source, String input, Map<String, Object> arguments) {
    public S getSource() { return source; }

    public <V> V getArgument(String name, Class<V> type) {
        Object value = arguments.get(name);
        if (!type.isInstance(value)) throw new IllegalArgumentException("No " + type.getSimpleName() + " argument '" + name + "'");
        return type.cast(value);
    }
}
