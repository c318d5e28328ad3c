/*
 * Turns the open screen into a short menu id string and turns that id into an icon ItemStack. idOf
 * sorts screens by type first and otherwise uses the menu type's registry key. A menu from another
 * mod whose id is not also an item id is renamed, through otherModIcon, to an item from that same
 * mod, remembered for the same screen object. iconItem maps ids to vanilla items and falls back to
 * the item registry, then to a barrel; isKnown treats that barrel fallback as unknown, and of
 * hands out one cached stack per resulting item.
 */
package dev.elrario.client;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AbstractMountInventoryScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public final class MenuIcons {

    /**
     * Keyed by the resolved item, not by the menu id, so every id that resolves to the same item
     * shares one stack instance; of reads and fills it only while holding this map's lock.
     */
    private static final Map<Item, ItemStack> CACHE = new HashMap<>();

    private MenuIcons() {}

    /**
     * The checks run in order: pause first, then anything that is not a container screen becomes
     * "other", then the inventory, creative and mount screens, before the menu type is looked up
     * at all.
     */
    public static String idOf(Screen screen) {
        if (screen instanceof PauseScreen) return "pause";
        if (!(screen instanceof AbstractContainerScreen<?> gui)) return "other";
        if (gui instanceof InventoryScreen) return "inventory";
        if (gui instanceof CreativeModeInventoryScreen) return "creative";
        if (gui instanceof AbstractMountInventoryScreen) return "mount";
        try {
            Identifier id = BuiltInRegistries.MENU.getKey(gui.getMenu().getType());
            String menuId = id == null ? "unknown" : id.toString();
            // Only ids outside the minecraft namespace that do not also name an item get probed,
            // e.g. a menu "somemod:crate" with no item "somemod:crate".
            if (id != null && !id.getNamespace().equals("minecraft") && !BuiltInRegistries.ITEM.containsKey(id)) {
                menuId = otherModIcon(gui, id.getNamespace(), menuId);
            }
            // The 64-character cap is applied after any substitution, so an overlong id of either
            // kind collapses to "unknown".
            return menuId.length() > 64 ? "unknown" : menuId;
        } catch (UnsupportedOperationException e) {
            // getType throws UnsupportedOperationException for a menu built without a menu type,
            // which is reported as "unknown".
            return "unknown";
        }
    }

    /**
     * One-entry memo keyed by screen identity; the weak reference lets a closed screen be
     * collected, and the starting empty reference never matches a real screen.
     */
    private static WeakReference<Screen> namedScreen = new WeakReference<>(null);
    private static String namedAs = "unknown";

    /**
     * Probes in priority order: the item of the block being looked at, then the main-hand item,
     * then the off-hand item. The answer, including the plain menuId fallback, is stored for this
     * screen, so later calls for it skip the probe even if the player looks away.
     */
    private static String otherModIcon(Screen screen, String namespace, String menuId) {
        if (namedScreen.get() == screen) return namedAs;
        Minecraft mc = Minecraft.getInstance();
        String found = null;
        // A missed ray also arrives as a BlockHitResult, so the type check keeps the block under a
        // miss from being used.
        if (mc.level != null && mc.hitResult instanceof BlockHitResult hit
                && hit.getType() == HitResult.Type.BLOCK) {
            found = fromMod(mc.level.getBlockState(hit.getBlockPos()).getBlock().asItem(), namespace);
        }
        if (found == null && mc.player != null) {
            found = fromMod(mc.player.getMainHandItem().getItem(), namespace);
            if (found == null) found = fromMod(mc.player.getOffhandItem().getItem(), namespace);
        }
        namedScreen = new WeakReference<>(screen);
        return namedAs = found == null ? menuId : found;
    }

    /**
     * Returns the item's full id only when it belongs to the given mod namespace; a block with no
     * item form gives air, whose namespace is minecraft, so it never matches here.
     */
    private static String fromMod(Item item, String namespace) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        return id.getNamespace().equals(namespace) ? id.toString() : null;
    }

    /**
     * False for the two fallback ids and for any id whose icon ends up as the barrel.
     */
    public static boolean isKnown(String menuId) {
        return !menuId.equals("unknown") && !menuId.equals("other") && iconItem(menuId) != Items.BARREL;
    }

    /** Icon stack for a menu id, cached per item. */
    public static ItemStack of(String menuId) {
        synchronized (CACHE) {
            return CACHE.computeIfAbsent(iconItem(menuId), ItemStack::new);
        }
    }

    /**
     * Handles vanilla menu ids and the synthetic ids that idOf produces; all six generic chest
     * sizes share the chest icon.
     */
    private static Item iconItem(String id) {
        return switch (id) {
            case "minecraft:generic_9x1", "minecraft:generic_9x2", "minecraft:generic_9x3",
                 "minecraft:generic_9x4", "minecraft:generic_9x5", "minecraft:generic_9x6" -> Items.CHEST;
            case "minecraft:generic_3x3" -> Items.DISPENSER;
            case "minecraft:crafter_3x3" -> Items.CRAFTER;
            case "minecraft:crafting" -> Items.CRAFTING_TABLE;
            case "minecraft:furnace" -> Items.FURNACE;
            case "minecraft:blast_furnace" -> Items.BLAST_FURNACE;
            case "minecraft:smoker" -> Items.SMOKER;
            case "minecraft:anvil" -> Items.ANVIL;
            case "minecraft:grindstone" -> Items.GRINDSTONE;
            case "minecraft:smithing" -> Items.SMITHING_TABLE;
            case "minecraft:stonecutter" -> Items.STONECUTTER;
            case "minecraft:enchantment" -> Items.ENCHANTING_TABLE;
            case "minecraft:brewing_stand" -> Items.BREWING_STAND;
            case "minecraft:beacon" -> Items.BEACON;
            case "minecraft:hopper" -> Items.HOPPER;
            case "minecraft:shulker_box" -> Items.SHULKER_BOX;
            case "minecraft:lectern" -> Items.LECTERN;
            case "minecraft:loom" -> Items.LOOM;
            case "minecraft:cartography_table" -> Items.CARTOGRAPHY_TABLE;
            case "minecraft:merchant" -> Items.EMERALD;
            case "inventory" -> Items.LEATHER_CHESTPLATE;
            case "creative" -> Items.GRASS_BLOCK;
            case "mount" -> Items.SADDLE;
            case "pause" -> Items.CLOCK;
            case "other" -> Items.PAINTING;
            default -> otherMod(id);
        };
    }

    private static Item otherMod(String id) {
        Identifier key = Identifier.tryParse(id);
        // Ids that fail to parse or name no registered item fall back to the barrel, which isKnown
        // reads as unknown.
        return key == null ? Items.BARREL : BuiltInRegistries.ITEM.getOptional(key).orElse(Items.BARREL);
    }
}
