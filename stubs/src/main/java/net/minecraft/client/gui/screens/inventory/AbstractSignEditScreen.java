// Stand-in for the game's AbstractSignEditScreen, known here by its class only.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class AbstractSignEditScreen extends Screen {
    public AbstractSignEditScreen() {
        super(Component.literal("AbstractSignEditScreen"));
    }
}
