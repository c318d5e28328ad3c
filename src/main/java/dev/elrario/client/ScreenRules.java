package dev.elrario.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import dev.elrario.ElraRio;
import dev.elrario.Platform;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.gui.screens.Screen;

import org.jspecify.annotations.Nullable;

/**
 * Per-screen crop rules, read from config/elrario-screens.json. Rule
 * matching is cached per screen class and cleared on every load.
 */
public final class ScreenRules {
    private ScreenRules() {}

    /** A rule matches a screen class by its full or simple name. Crop is
     *  "none", "menu", "full" or anything else for a round crop; a radius of 0
     *  uses the global default. */
    public record Rule(String screen, String crop, int radius) {}

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Replaced as a whole on load, so readers see either the old list or the new one.
     */
    private static volatile List<Rule> rules = List.of();

    public static void load() {
        Path file = Platform.INSTANCE.configDir().resolve("elrario-screens.json");
        List<Rule> list = null;
        try {
            // Gson returns null for an empty file, and that path also ends with an empty rule
            // list.
            list = GSON.fromJson(Files.readString(file), new TypeToken<List<Rule>>() {}.getType());
        } catch (IOException | JsonParseException e) {
            if (Files.exists(file)) ElraRio.LOG.warn("config/elrario-screens.json could not be read: {}", e.getMessage());
        }
        if (list == null) {
            list = List.of();
            // The default "[]" is written only when the file is missing, so an unreadable file is
            // left as it is.
            if (!Files.exists(file)) try {
                Files.createDirectories(file.getParent());
                Files.writeString(file, "[]\n");
            } catch (IOException ignored) {}
        }
        // Entries without a screen or crop are dropped. A missing radius reads as 0, which means
        // the global default.
        rules = list.stream().filter(r -> r != null && r.screen() != null && r.crop() != null).toList();
        synchronized (CACHE) { CACHE.clear(); }
    }

    /** The first matching rule per concrete screen class. */
    private static final Map<Class<?>, Optional<Rule>> CACHE = new HashMap<>();

    public static @Nullable Rule forScreen(Screen screen) {
        synchronized (CACHE) {
            // The first rule in file order wins, with the full class name tried before the simple
            // name. A miss is cached as an empty Optional.
            return CACHE.computeIfAbsent(screen.getClass(), c -> rules.stream()
                    .filter(r -> ArmTweaks.matches(r.screen(), c.getName())
                            || ArmTweaks.matches(r.screen(), c.getSimpleName()))
                    .findFirst()).orElse(null);
        }
    }
}
