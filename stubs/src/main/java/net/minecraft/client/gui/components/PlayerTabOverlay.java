// Stand-in for the tab list: one row per online player, with the ping icon at its right.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

public class PlayerTabOverlay {
    private final Minecraft minecraft;

    public PlayerTabOverlay(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void extractRenderState(GuiGraphicsExtractor g, int screenWidth) {
        if (minecraft.getConnection() == null) return;
        int width = 150, x = screenWidth / 2 - width / 2, y = 10;
        for (PlayerInfo info : minecraft.getConnection().getOnlinePlayers()) {
            g.text(minecraft.font, Component.literal(info.getProfile().name()), x, y, -1);
            extractPingIcon(g, width, x, y, info);
            y += 9;
        }
    }

    protected void extractPingIcon(GuiGraphicsExtractor g, int width, int x, int y, PlayerInfo info) {
        // Draws the text [ping] where the game draws a sprite of signal bars for the latency.
        g.text(minecraft.font, Component.literal("[ping]"), x + width - 11, y, -1);
    }
}
