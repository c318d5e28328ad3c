// Stand-in for the game's BookEditScreen, known here by its class only.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BookEditScreen extends Screen {
    public BookEditScreen() {
        super(Component.literal("BookEditScreen"));
    }
}
