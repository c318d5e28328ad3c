// Stand-in for a menu: its type, slots and the stack carried on the cursor.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public abstract class AbstractContainerMenu {
    private final @Nullable MenuType<?> type;
    public final List<Slot> slots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(@Nullable MenuType<?> type) {
        this.type = type;
    }

    /** The player inventory has no menu type; asking for it throws, as in the game. */
    public MenuType<?> getType() {
        if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return type;
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    /** Lays out rows of 9 slots from the given slot of a container. */
    protected void addSlots(Container c, int from, int rows, int x, int y) {
        for (int i = 0; i < rows * 9; i++) slots.add(new Slot(c, from + i, x + i % 9 * 18, y + i / 9 * 18));
    }

    protected void addPlayerSlots(Inventory inv, int y) {
        addSlots(inv, 9, 3, 8, y);
        addSlots(inv, 0, 1, 8, y + 58);
    }
}
