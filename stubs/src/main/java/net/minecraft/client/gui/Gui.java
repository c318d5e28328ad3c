// Stand-in for the in-game GUI: the open screen, the chat and the tab list, drawn in that order.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.gui.screens.Screen;

import org.jspecify.annotations.Nullable;

public class Gui {
    private final Minecraft minecraft;
    private final ChatComponent chat = new ChatComponent();
    private final PlayerTabOverlay tabList;
    private @Nullable Screen screen;
    public boolean showTabList;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        tabList = new PlayerTabOverlay(minecraft);
    }

    public @Nullable Screen screen() {
        return screen;
    }

    public void setScreen(@Nullable Screen screen) {
        // The old screen gets no removed() call here, unlike the game's Minecraft.setScreen, which
        // calls it before switching.
        this.screen = screen;
        if (screen != null) {
            screen.init(minecraft, minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight());
        }
    }

    public ChatComponent getChat() {
        return chat;
    }

    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        chat.extractRenderState(g, minecraft.player == null ? 0 : minecraft.player.tickCount, mouseX, mouseY, screen != null);
        if (showTabList) tabList.extractRenderState(g, minecraft.getWindow().getGuiScaledWidth());
        if (screen != null) screen.extractRenderState(g, mouseX, mouseY, partialTick);
    }
}
