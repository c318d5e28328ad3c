// Stand-in for the keyboard: key presses and typed characters go to the open screen.
package net.minecraft.client;

import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** action: 0 release, 1 press, 2 repeat, as the window reports them. */
    private void keyPress(long window, int action, KeyEvent event) {
        var screen = minecraft.gui.screen();
        if (action != 0 && screen != null) screen.keyPressed(event);
    }

    private void charTyped(long window, CharacterEvent event) {
        var screen = minecraft.gui.screen();
        if (screen != null) screen.charTyped(event);
    }

    /** What the window does for one key stroke: press, the character it types, release. */
    public void type(int key, char c) {
        keyPress(0, 1, new KeyEvent(key, 0, 0));
        if (c != 0) charTyped(0, new CharacterEvent(c, 0));
        keyPress(0, 0, new KeyEvent(key, 0, 0));
    }
}
