// Stand-in for the chat input screen: typed text, backspace, and enter sends a line or a command.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    private final EditBox input = new EditBox();

    public ChatScreen(String initial) {
        super(Component.literal("Chat"));
        input.setValue(initial);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        input.setValue(input.getValue() + Character.toString(event.codepoint()));
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        String v = input.getValue();
        if (event.key() == 259 && !v.isEmpty()) input.setValue(v.substring(0, v.length() - 1));
        // Only 257, GLFW's enter key, sends; the game also takes keypad enter, trims the line and
        // keeps it in chat history.
        if (event.key() != 257) return super.keyPressed(event);
        if (v.startsWith("/")) minecraft.getConnection().sendCommand(v.substring(1));
        else if (!v.isBlank()) minecraft.getConnection().sendChat(v);
        minecraft.gui.setScreen(null);
        return true;
    }
}
