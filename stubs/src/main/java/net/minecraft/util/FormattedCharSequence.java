// Stand-in for the game's FormattedCharSequence (text as laid out for drawing), written from the mod's calls.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public interface FormattedCharSequence {
    String text();

    Style style();

    static FormattedCharSequence of(String text, Style style) {
        record Plain(String text, Style style) implements FormattedCharSequence {
        }
        return new Plain(text, style);
    }
}
