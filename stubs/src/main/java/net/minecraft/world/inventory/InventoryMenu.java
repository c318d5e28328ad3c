// Stand-in for the player's own inventory menu, which has no menu type.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inv) {
        super(null);
        addPlayerSlots(inv, 84);
    }
}
