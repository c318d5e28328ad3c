// Stand-in for a key event of the window.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {}
