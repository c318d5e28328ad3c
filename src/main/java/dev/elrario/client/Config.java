package dev.elrario.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import dev.elrario.ElraRio;
import dev.elrario.Platform;
import dev.elrario.Status;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

/**
 * Client-only settings, stored in config/elrario.json.
 */
public final class Config {
    // Sharing: what we broadcast.
    public boolean shareTyping = true, shareCommands = false, shareCommandBlocks = true, shareSigns = true, shareBooks = true, shareMenus = true;
    public boolean shareScreen = true;
    public boolean shareCursor = true, shareItems = true, shareItemDetails = true;
    public boolean shareIdle = true, shareAway = true;

    // Display: what we show.
    public boolean animations = true, typingPoses = true, menuPoses = true, idlePoses = true;
    public boolean showTyping = true, showScreens = true, showLiveScreens = true, showUnknownScreens = true;
    public boolean showIdleAboveHead = true, showIdleInTab = true, showGlyphs = true, showTabIcons = true;
    public boolean showItemFlights = true;
    public boolean showChatLine = true; // the "X is typing" line above the chat
    public boolean showSelfThirdPerson = true;
    public boolean clickSounds = true;
    public boolean keyClicks = false;
    public float visualScale = 1f;
    public float soundVolume = 0.4f;
    /**
     * Clamped to 0..200 on load.
     */
    public int screenReceiveTicks = 0;
    /**
     * In seconds; sanitize keeps fidget <= drowsy <= sleep.
     */
    public int fidgetAfterS = 60, drowsyAfterS = 180, sleepAfterS = 300;

    public int chatLineX = 0, chatLineY = 0; // offsets from the chat line's default position
    public int chatLineCharLimit = 50; // longer name lists fall back to the overflow form

    /** Custom format for the chat line, %s takes the name list, blank keeps the built-in forms. */
    public String chatLineFormat = "";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Loading at class init also writes the file.
     */
    public static volatile Config INSTANCE = load();

    /** Whether the given activity may be shared. */
    public boolean allows(byte activity) {
        // Codes without a sharing toggle, including unknown ones, are always allowed.
        return switch (activity) {
            case Status.CHAT -> shareTyping;
            case Status.COMMAND -> shareCommands;
            case Status.SIGN -> shareSigns;
            case Status.BOOK -> shareBooks;
            case Status.MENU, Status.OTHER -> shareMenus;
            case Status.PAUSED, Status.AWAY -> shareAway;
            case Status.COMMAND_BLOCK -> shareCommandBlocks;
            default -> true;
        };
    }

    private static Path file() { return Platform.INSTANCE.configDir().resolve("elrario.json"); }

    public static Config load() {
        try {
            Config c = GSON.fromJson(Files.readString(file()), Config.class);
            // Re-saving writes clamped values back, along with defaults for any fields missing
            // from the file.
            if (c != null) { c.sanitize(); c.save(); return c; }
        } catch (NoSuchFileException ignored) {
            // A missing file is no error: the defaults are written below.
        } catch (IOException | JsonParseException e) {
            // An unreadable or broken file stays for the user to fix; the defaults apply meanwhile.
            ElraRio.LOG.warn("config/elrario.json could not be read, using defaults: {}", e.getMessage());
            return new Config();
        }
        // A missing or empty file ends up here and is overwritten with defaults.
        Config c = new Config();
        c.save(); // writes the defaults out where people can find them
        return c;
    }

    public void save() {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(this));
        } catch (IOException e) {
            ElraRio.LOG.warn("Could not save config/elrario.json", e);
        }
    }

    /** Sharing presets. Only touches sharing settings; returns false for an unknown name. */
    public boolean applyPreset(String name) {
        switch (name) {
            case "open" -> setShares(true, true);
            // Shares every activity but no screen, cursor or item details.
            case "basics" -> { setShares(false, false); shareAway = true; shareIdle = true; shareMenus = true; shareBooks = true; shareSigns = true; shareCommandBlocks = true; shareTyping = true; }
            // Shares nothing at all.
            case "poker" -> setShares(false, false);
            default -> { return false; }
        }
        shareCommands = false; // never enabled by a preset
        save();
        return true;
    }

    private void setShares(boolean all, boolean details) {
        shareAway = shareIdle = shareMenus = shareBooks = shareSigns = shareCommandBlocks = shareTyping = all;
        // The second group covers screen, cursor and item sharing.
        shareItemDetails = shareItems = shareCursor = shareScreen = details;
    }

    /** Clamps values read from the file into usable ranges. */
    private void sanitize() {
        visualScale = Math.clamp(visualScale, 0.25f, 4f);
        soundVolume = Math.clamp(soundVolume, 0f, 1f);
        screenReceiveTicks = Math.clamp(screenReceiveTicks, 0, 200);
        // At least 1; later thresholds are raised to the earlier ones, e.g. 90, 60, 30 become 90,
        // 90, 90.
        fidgetAfterS = Math.max(1, fidgetAfterS);
        drowsyAfterS = Math.max(fidgetAfterS, drowsyAfterS);
        sleepAfterS = Math.max(drowsyAfterS, sleepAfterS);
        // At least 1 so a single short name still fits.
        chatLineCharLimit = Math.max(1, chatLineCharLimit);
        if (chatLineFormat == null) chatLineFormat = ""; // a null in the file would break the chat line's String.replace
    }
}
