// Stand-in for the game's GuiGraphicsExtractor, written from the mod's calls: it records text draws.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import org.jspecify.annotations.Nullable;

public class GuiGraphicsExtractor {
    /** font is the id of the text style's font, or null for the default font. */
    public record Drawn(String text, int x, int y, int color, boolean shadow, @Nullable Identifier font) {}

    public final List<Drawn> drawn = new ArrayList<>();
    /** Render states of entities drawn as pictures in the GUI, such as the inventory doll. */
    public final List<Object> entities = new ArrayList<>();

    public void clear() { drawn.clear(); entities.clear(); }

    public void text(Font font, Component text, int x, int y, int color) { text(font, text, x, y, color, true); }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        add(text.getString(), text.getStyle(), x, y, color, shadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        add(text.text(), text.style(), x, y, color, shadow);
    }

    /** Like the game, a colour with zero alpha draws nothing. */
    private void add(String text, Style style, int x, int y, int color, boolean shadow) {
        if (color >>> 24 == 0) return;
        FontDescription f = style.getFont();
        drawn.add(new Drawn(text, x, y, color, shadow,
                f instanceof FontDescription.Resource r && !f.equals(FontDescription.DEFAULT) ? r.id() : null));
    }
}
