// Stand-in for the chat box: received lines, drawn bottom up.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final List<Component> messages = new ArrayList<>();

    public void addMessage(Component message) {
        messages.add(message);
    }

    public List<Component> getMessages() {
        return messages;
    }

    public void extractRenderState(GuiGraphicsExtractor g, int tickCount, int mouseX, int mouseY, boolean focused) {
        Minecraft mc = Minecraft.getInstance();
        int y = mc.getWindow().getGuiScaledHeight() - 40;
        // The tick count and focus are ignored, so lines never fade, and they are not wrapped or
        // capped at 100 as in the game.
        for (int i = messages.size() - 1; i >= 0 && y > 0; i--, y -= 9) {
            g.text(mc.font, messages.get(i), 4, y, 0xFFFFFFFF);
        }
    }
}
