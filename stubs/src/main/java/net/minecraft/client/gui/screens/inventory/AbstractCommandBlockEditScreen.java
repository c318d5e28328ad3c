// Stand-in for the game's AbstractCommandBlockEditScreen, known here by its class only.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class AbstractCommandBlockEditScreen extends Screen {
    public AbstractCommandBlockEditScreen() {
        super(Component.literal("AbstractCommandBlockEditScreen"));
    }
}
