// Stand-in for the game's Font, written from the mod's calls: every character is 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public int width(FormattedCharSequence text) { return width(text.text()); }

    public int width(Component text) { return width(text.getString()); }

    private static int width(String s) { return 6 * s.codePointCount(0, s.length()); }

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
}
