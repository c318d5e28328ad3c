// Stand-in for the game's LevelLoadingScreen, known here by its class only.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class LevelLoadingScreen extends Screen {
    public LevelLoadingScreen() {
        super(Component.literal("LevelLoadingScreen"));
    }
}
