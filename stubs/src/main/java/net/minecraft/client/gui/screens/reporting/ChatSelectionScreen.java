// Stand-in for the game's ChatSelectionScreen, known here by its class only.
package net.minecraft.client.gui.screens.reporting;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ChatSelectionScreen extends Screen {
    public ChatSelectionScreen() {
        super(Component.literal("ChatSelectionScreen"));
    }
}
