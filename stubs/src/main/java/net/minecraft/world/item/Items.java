// Stand-in for the game's item list (the items the mod names), written from the mod's calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = register("air"), BARREL = register("barrel"), CHEST = register("chest"),
            DISPENSER = register("dispenser"), CRAFTER = register("crafter"), CRAFTING_TABLE = register("crafting_table"),
            FURNACE = register("furnace"), BLAST_FURNACE = register("blast_furnace"), SMOKER = register("smoker"),
            ANVIL = register("anvil"), GRINDSTONE = register("grindstone"), SMITHING_TABLE = register("smithing_table"),
            STONECUTTER = register("stonecutter"), ENCHANTING_TABLE = register("enchanting_table"),
            BREWING_STAND = register("brewing_stand"), BEACON = register("beacon"), HOPPER = register("hopper"),
            SHULKER_BOX = register("shulker_box"), LECTERN = register("lectern"), LOOM = register("loom"),
            CARTOGRAPHY_TABLE = register("cartography_table"), EMERALD = register("emerald"),
            LEATHER_CHESTPLATE = register("leather_chestplate"), GRASS_BLOCK = register("grass_block"),
            SADDLE = register("saddle"), CLOCK = register("clock"), PAINTING = register("painting"), BOW = register("bow"),
            SHIELD = register("shield"), DIAMOND = register("diamond"), STONE = register("stone"),
            WRITABLE_BOOK = register("writable_book");

    private Items() {}

    /**
     * Each item here is a bare Item with no properties, while the game's items carry properties
     * such as stack size; this list holds only the names above.
     */
    private static Item register(String name) {
        return BuiltInRegistries.ITEM.register(
                Identifier.fromNamespaceAndPath("minecraft", name), new Item());
    }
}
