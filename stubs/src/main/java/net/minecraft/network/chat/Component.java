// Stand-in for the game's chat text Component, written from the mod's calls.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;
import org.jspecify.annotations.Nullable;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, null, args);
    }

    static MutableComponent translatableWithFallback(String key, @Nullable String fallback, Object... args) {
        return new MutableComponent(null, key, fallback, args);
    }

    /** The resolved plain text, siblings included. */
    String getString();

    Style getStyle();

    default FormattedCharSequence getVisualOrderText() {
        return FormattedCharSequence.of(getString(), getStyle());
    }
}
