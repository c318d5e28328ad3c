// Stand-in for the game's SocialInteractionsScreen, known here by its class only.
package net.minecraft.client.gui.screens.social;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SocialInteractionsScreen extends Screen {
    public SocialInteractionsScreen() {
        super(Component.literal("SocialInteractionsScreen"));
    }
}
