// Stand-in for the game's ChatFormatting text colours, written from the mod's calls.
package net.minecraft;

public enum ChatFormatting {
    GRAY(0xAAAAAA), YELLOW(0xFFFF55), RED(0xFF5555);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    /** RGB colour. */
    public int getColor() {
        return color;
    }
}
