package dev.elrario.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import dev.elrario.ElraRio;
import dev.elrario.Platform;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * Per-item arm tweaks: skip the pose for an arm or nudge it by an offset.
 * The config/elrario-arms.json file is written from the defaults only when it doesn't exist yet.
 */
public final class ArmTweaks {
    /**
     * Resolved tweak for one arm; pick returns null instead when no entry applies.
     */
    public record Tweak (boolean skip, float x, float y, float z) {}

    /** item: an id, an "@namespace" shorthand or a "*" glob; hand: main, off, both or other. */
    record Entry (String item, String hand, boolean skip, float x, float y, float z) {}

    private static final List<Entry> DEFAULTS = List.of(
        new Entry("minecraft:bow", "both", true, 0, 0, 0),
        new Entry("minecraft:crossbow", "both", true, 0, 0, 0),
        new Entry("minecraft:shield", "both", true, 0, 0, 0),
        new Entry("minecraft:spyglass", "main", true, 0, 0, 0),
        new Entry("minecraft:filled_map", "both", true, 0, 0, 0),
        new Entry("minecraft:trident", "main", true, 0, 0, 0),
        new Entry("minecraft:goat_horn", "main", true, 0, 0, 0));

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Volatile so the list swapped in by load is seen by other threads without locking.
     */
    private static volatile List<Entry> entries = DEFAULTS;
    /**
     * Guarded by its own monitor and cleared on every load, so it never holds matches against an
     * older entry list.
     */
    private static final Map<Item, List<Entry>> CACHE = new HashMap<>();

    private ArmTweaks() {}

    public static void load() {
        Path file = Platform.INSTANCE.configDir().resolve("elrario-arms.json");
        List<Entry> list = null;
        try {
            // Gson yields null for an empty file, which then falls through to the defaults below.
            list = GSON.fromJson(Files.readString(file), new TypeToken<List<Entry>>() {}.getType());
        } catch (IOException | JsonParseException e) {
            // A missing file is the normal first run, so only a file that exists but fails is
            // logged.
            if (Files.exists(file)) ElraRio.LOG.warn("config/elrario-arms.json could not be read, using defaults: {}", e.getMessage());
        }
        if (list == null) {
            list = DEFAULTS;
            // An existing but unreadable file is never overwritten, so hand edits survive.
            if (!Files.exists(file)) try {
                Files.createDirectories(file.getParent());
                Files.writeString(file, GSON.toJson(list));
            } catch (IOException ignored) {}
        }
        // Null elements and entries without item or hand are dropped, since matching and pick call
        // methods on them.
        entries = list.stream().filter(e -> e != null && e.item() != null && e.hand() != null).toList();
        synchronized (CACHE) { CACHE.clear(); }
    }

    /** Tweaks for the main and off arm: the own item's entry first, then an "other" entry of the item in the other hand. */
    public static Tweak[] forHands(ItemStack main, ItemStack off) {
        return new Tweak[] { pick(main, off, "main"), pick(off, main, "off") };
    }

    private static @Nullable Tweak pick(ItemStack own, ItemStack other, String side) {
        // File order decides: the first match wins, and any own-hand or "both" entry beats an
        // "other" entry from the opposite hand.
        for (Entry e : matching(own)) if (e.hand().equals(side) || e.hand().equals("both")) return new Tweak(e.skip(), e.x(), e.y(), e.z());
        for (Entry e : matching(other)) if (e.hand().equals("other")) return new Tweak(e.skip(), e.x(), e.y(), e.z());
        return null;
    }

    /** Entries whose item pattern matches this stack's item, cached per item. */
    private static List<Entry> matching(ItemStack stack) {
        // Empty stacks match nothing and are never cached.
        if (stack.isEmpty()) return List.of();
        synchronized (CACHE) {
            return CACHE.computeIfAbsent(stack.getItem(), item -> {
                String id = BuiltInRegistries.ITEM.getKey(item).toString();
                return entries.stream().filter(e -> matches(e.item(), id)).toList();
            });
        }
    }

    /** Exact id, "@namespace" shorthand, or globs where "*" matches any string. */
    public static boolean matches(String pattern, String text) {
        // "@minecraft" matches every id starting "minecraft:", such as "minecraft:bow".
        if (pattern.startsWith("@")) return text.startsWith(pattern.substring(1) + ":");
        if (!pattern.contains("*")) return pattern.equals(text);
        // The pattern is quoted whole and reopened around each "*": "minecraft:*_sword" becomes
        // \Qminecraft:\E.*\Q_sword\E, which must match the full id.
        return text.matches(Pattern.quote(pattern).replace("*", "\\E.*\\Q"));
    }
}
