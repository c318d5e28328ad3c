// Stand-in for the game's block list (a few blocks), written from the mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Blocks {
    public static final Block AIR = register("air"), CHEST = register("chest"), FURNACE = register("furnace"),
            STONE = register("stone");

    private Blocks() {}

    private static Block register(String name) {
        return BuiltInRegistries.BLOCK.register(Identifier.fromNamespaceAndPath("minecraft", name), new Block());
    }
}
