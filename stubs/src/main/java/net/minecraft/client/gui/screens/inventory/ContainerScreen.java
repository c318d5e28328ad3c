// Stand-in for the chest screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.ChestMenu;

public class ContainerScreen extends AbstractContainerScreen<ChestMenu> {
    /**
     * Keeps the default height of 166, which the game sets from the chest's row count.
     */
    public ContainerScreen(ChestMenu menu) {
        super(menu, Component.literal("Chest"));
    }
}
