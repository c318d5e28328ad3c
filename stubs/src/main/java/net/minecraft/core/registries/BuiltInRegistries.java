// Stand-in for the game's built-in registries, written from the mod's calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<MenuType<?>> MENU = new Registry<>();
    public static final Registry<Block> BLOCK = new Registry<>();

    static {
        // Loads the classes that fill the registries, now that they exist. A class already
        // loading on this thread (the one that led here) is skipped and finishes afterwards.
        Object[] fill = {Items.AIR, Blocks.AIR, MenuType.CRAFTING};
    }

    private BuiltInRegistries() {}
}
