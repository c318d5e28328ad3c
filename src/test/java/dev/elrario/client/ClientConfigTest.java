/*
 * Checks the client settings file: after deletion a reload brings it back with defaults,
 * out-of-range values are clamped and written back, and a broken file gives defaults in memory
 * without touching the file.
 */
package dev.elrario.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.elrario.Game;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import standin.host.Host;

/** Job 24: config/elrario.json created with defaults, read back clamped, saved. */
class ClientConfigTest {
    @Test
    void settingsFileIsCreatedReadBackClampedAndSaved() throws IOException {
        Host h = Game.HOST;
        Path f = Game.DIR.resolve("config/elrario.json");
        Config keep = Config.INSTANCE;
        h.startServer(true);
        ServerPlayer dev = h.joinLocal("Dev", 0, 64, 0);
        try {
            Files.delete(f);
            h.mc.getConnection().sendCommand("bb reload");
            assertTrue(Files.readString(f).contains("\"sleepAfterS\": 300"));
            Files.writeString(f, "{\"soundVolume\": 5, \"visualScale\": 0, \"screenReceiveTicks\": 999,"
                    + " \"fidgetAfterS\": 90, \"drowsyAfterS\": 60, \"sleepAfterS\": 30, \"chatLineFormat\": null}");
            h.mc.getConnection().sendCommand("bb reload");
            Config c = Config.INSTANCE;
            // soundVolume 5 drops to 1, visualScale 0 rises to 0.25 and screenReceiveTicks 999
            // drops to 200; the idle stages keep their order, so drowsyAfterS and sleepAfterS are
            // raised to fidgetAfterS's 90, and a null format becomes empty.
            assertEquals(List.of(1f, 0.25f, 200, 90, 90, 90, ""),
                    List.of(c.soundVolume, c.visualScale, c.screenReceiveTicks, c.fidgetAfterS, c.drowsyAfterS, c.sleepAfterS, c.chatLineFormat));
            String saved = Files.readString(f);
            // The saved file also fills in keys missing from the written JSON, such as showTyping.
            assertTrue(saved.contains("\"soundVolume\": 1.0") && saved.contains("\"sleepAfterS\": 90") && saved.contains("\"showTyping\": true"), saved);
            Files.writeString(f, "{ broken");
            assertEquals(0.4f, Config.load().soundVolume);
            assertEquals("{ broken", Files.readString(f));
        } finally {
            // The original config object is put back and saved, so later tests see the file as
            // before.
            Config.INSTANCE = keep;
            keep.save();
            h.leave(dev);
        }
    }
}
