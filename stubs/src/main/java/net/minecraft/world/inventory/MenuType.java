// Stand-in for the game's menu type, registered by id; written from the mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class MenuType<T> {
    public static final MenuType<?> GENERIC_9x3 = register("generic_9x3"), CRAFTING = register("crafting"),
            FURNACE = register("furnace");

    private static MenuType<?> register(String name) {
        return BuiltInRegistries.MENU.register(Identifier.fromNamespaceAndPath("minecraft", name), new MenuType<>());
    }
}
