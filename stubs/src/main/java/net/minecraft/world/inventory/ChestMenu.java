// Stand-in for the menu of a single chest: three rows over the player inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(Inventory inv, Container chest) {
        super(MenuType.GENERIC_9x3);
        addSlots(chest, 0, 3, 8, 18);
        addPlayerSlots(inv, 84);
    }
}
