package dev.elrario;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Server side settings, stored in elrario-server.json and sent to clients. */
public final class Rules {
    /** Names of visuals the server can force off through {@link #forceOff}. */
    public static final String GLYPHS = "glyphs";
    public static final String TYPING = "typing";
    public static final String TYPING_POSES = "typingPoses";
    public static final String MENU_POSES = "menuPoses";
    public static final String IDLE_POSES = "idlePoses";
    public static final String PANEL = "panel";
    public static final String SCREEN = "screen";
    public static final String ITEMS = "items";
    public static final String TAB_ICONS = "tabIcons";
    public static final String CHAT_LINE = "chatLine";
    public static final String SOUNDS = "sounds";
    public static final String CLICK_SOUNDS = "clickSounds";

    /**
     * Seconds, kept in 5..86400 by sanitized.
     */
    public int sleepAfterSeconds = 300;
    /** Distance in blocks within which viewers get the full status. */
    public int detailDistance = 10;
    /** Status relays per second, at most 20. */
    public int maxUpdatesPerSecond = 10;
    /**
     * When false, onUpdate strips cursor and click from every incoming status before storing it.
     */
    public boolean allowCursor = true;
    /** Whether item handoffs are relayed. */
    public boolean allowItems = true;
    /** Whether screen frames are relayed. */
    public boolean allowScreen = true;
    public boolean screenOnChangeOnly = true;
    /** The server relays at most one frame per player every half of this many ticks. */
    public int screenRateTicks = 10;
    public int screenBlur = 1;
    /** One of "circle", "menu" or "full". */
    public String screenCrop = "circle";
    public int screenRadius = 112;
    public boolean hideBackground = true;
    /** Announce in chat when a player dozes off and comes back. */
    public boolean idleChatNotice = false;
    /** Visuals forced off for everyone. */
    public List<String> forceOff = new ArrayList<>();

    /** The rules currently in effect. */
    public static volatile Rules INSTANCE = new Rules();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Whether the given visual is not forced off. Unknown names are kept on the list. */
    public static boolean allows(String visual) {
        // INSTANCE is read once, so a concurrent swap cannot mix two rule sets in one check.
        List<String> off = INSTANCE.forceOff;
        // A null list means nothing is forced off.
        return off == null || !off.contains(visual);
    }

    /** Server ticks between two batches of status relays. */
    public int sendGap() {
        // Integer division: 10 per second gives 2 ticks, 3 gives 6, 7 gives 2 (about 10 per
        // second), 20 gives 1. The inner max guards against dividing by zero on unsanitized
        // values.
        return Math.max(1, 20 / Math.max(1, Math.min(20, maxUpdatesPerSecond)));
    }

    private static Path file() {
        return Platform.INSTANCE.configDir().resolve("elrario-server.json");
    }

    /** Read from disk and write the result back, creating the file with defaults when needed. */
    public static void load() {
        try {
            // A parsed file is sanitized and saved back, so clamped values and fields missing from
            // the file land on disk. A parse that yields null falls through to the defaults.
            Rules r = GSON.fromJson(Files.readString(file()), Rules.class);
            if (r != null) {
                INSTANCE = r.sanitized();
                INSTANCE.save();
                return;
            }
        } catch (NoSuchFileException ignored) {
            // Missing: falls back to the defaults.
        } catch (IOException | JsonParseException e) {
            // Half written or broken: the defaults apply, but the file stays for the owner to fix.
            ElraRio.LOG.warn("config/elrario-server.json could not be read, using defaults: {}", e.getMessage());
            INSTANCE = new Rules();
            return;
        }
        // The defaults overwrite a missing or empty file.
        INSTANCE = new Rules();
        INSTANCE.save();
    }

    public void save() {
        try {
            Files.createDirectories(file().getParent());
            // A failed write only logs; the rules in memory stay in effect.
            Files.writeString(file(), GSON.toJson(this));
        } catch (IOException e) {
            ElraRio.LOG.warn("Could not write config/elrario-server.json", e);
        }
    }

    /** Called by /elrario config. Only accepts keys that already exist. */
    public static boolean set(String key, String value) {
        // Round trip through JSON: the key must match a field name exactly, the value replaces it,
        // then the whole object is parsed again and sanitized.
        JsonObject o = GSON.toJsonTree(INSTANCE).getAsJsonObject();
        if (!o.has(key)) {
            return false;
        }
        try {
            // Wrong types throw here and leave INSTANCE untouched.
            o.add(key, JsonParser.parseString(value));
            Rules r = GSON.fromJson(o, Rules.class);
            if (r == null) {
                return false;
            }
            // Out-of-range numbers are clamped, not refused, so set reports success for them.
            INSTANCE = r.sanitized();
        } catch (RuntimeException e) {
            return false;
        }
        INSTANCE.save();
        return true;
    }

    /** Parse rules received from the server, without writing to disk. */
    public static Rules fromJson(String json) {
        Rules r = GSON.fromJson(json, Rules.class);
        // A JSON null gives the defaults.
        return r != null ? r.sanitized() : new Rules();
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    /** Clamps every value into its valid range. */
    private Rules sanitized() {
        // Clamps in place and returns this. E.g. a detailDistance of 500 becomes 128.
        sleepAfterSeconds = Math.clamp(sleepAfterSeconds, 5, 86400);
        detailDistance = Math.clamp(detailDistance, 1, 128);
        maxUpdatesPerSecond = Math.clamp(maxUpdatesPerSecond, 1, 20);
        screenRateTicks = Math.clamp(screenRateTicks, 2, 200);
        screenBlur = Math.clamp(screenBlur, 0, 2);
        screenRadius = Math.clamp(screenRadius, 16, 1024);
        // Any other crop name falls back to circle.
        if (screenCrop == null || !(screenCrop.equals("circle") || screenCrop.equals("menu") || screenCrop.equals("full"))) {
            screenCrop = "circle";
        }
        if (forceOff == null) {
            forceOff = new ArrayList<>();
        }
        return this;
    }
}
