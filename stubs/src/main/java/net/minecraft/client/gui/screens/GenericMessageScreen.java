// Stand-in for the game's GenericMessageScreen, known here by its class only.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class GenericMessageScreen extends Screen {
    public GenericMessageScreen() {
        super(Component.literal("GenericMessageScreen"));
    }
}
