// Stand-in for the game's DeathScreen, known here by its class only.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    public DeathScreen() {
        super(Component.literal("DeathScreen"));
    }
}
