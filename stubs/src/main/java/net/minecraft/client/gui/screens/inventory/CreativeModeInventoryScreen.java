// Stand-in for the creative inventory screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public CreativeModeInventoryScreen(Player player) {
        // The game uses its creative item-picker menu, not the inventory menu.
        super(new InventoryMenu(player.getInventory()), Component.literal("Creative"));
    }
}
