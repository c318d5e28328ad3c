// Stand-in for a screen over a menu: the menu's rectangle, its slots, and clicks on them.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176, imageHeight = 166;
    protected int leftPos, topPos;

    protected AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public boolean mouseClicked(double x, double y, int button) {
        for (Slot s : menu.slots) {
            double sx = x - leftPos - s.x, sy = y - topPos - s.y;
            if (sx >= 0 && sy >= 0 && sx < 16 && sy < 16) {
                slotClicked(s, menu.slots.indexOf(s), button, ClickType.PICKUP);
                return true;
            }
        }
        return super.mouseClicked(x, y, button);
    }

    /** A pick-up click: the carried stack and the slot's stack trade places. */
    protected void slotClicked(Slot slot, int slotId, int button, ClickType type) {
        // Ignores button and type and only swaps, locally; in the game a pick-up click goes to the
        // server, merges matching stacks, and a right click moves half.
        ItemStack carried = menu.getCarried();
        menu.setCarried(slot.getItem());
        slot.set(carried);
    }
}
