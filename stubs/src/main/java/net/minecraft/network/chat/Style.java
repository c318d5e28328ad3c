// Stand-in for the game's immutable text Style (font and colour), written from the mod's calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import org.jspecify.annotations.Nullable;

public record Style(FontDescription font, @Nullable ChatFormatting color) {
    public static final Style EMPTY = new Style(FontDescription.DEFAULT, null);

    public Style withFont(FontDescription font) {
        return new Style(font, color);
    }

    public Style withColor(ChatFormatting color) {
        return new Style(font, color);
    }

    public FontDescription getFont() {
        return font;
    }

    public @Nullable ChatFormatting getColor() {
        return color;
    }
}
