// Stand-in for the inventory screen of a ridden animal.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractMountInventoryScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    protected AbstractMountInventoryScreen(T menu) {
        super(menu, Component.literal("Mount"));
    }
}
