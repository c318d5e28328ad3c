// Stand-in for the game's PauseScreen, known here by its class only.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen() {
        super(Component.literal("PauseScreen"));
    }
}
