// Stand-in for the game's ConfirmLinkScreen, known here by its class only.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ConfirmLinkScreen extends Screen {
    public ConfirmLinkScreen() {
        super(Component.literal("ConfirmLinkScreen"));
    }
}
