/*
 * Checks the /bb privacy presets and the reload and settings commands on the client, reading each
 * reply from the last chat line.
 */
package dev.elrario.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 22: the /bb client commands. */
class ClientCommandsTest extends Scene {
    String run(String command) {
        h.mc.getConnection().sendCommand(command);
        return h.mc.gui.getChat().getMessages().getLast().getString();
    }

    @Test
    void presetsReloadAndSettings() {
        Config c = Config.INSTANCE;
        assertEquals("Sharing preset set to Poker.", run("bb privacy poker"));
        assertFalse(c.shareTyping || c.shareIdle || c.shareScreen);
        assertEquals("Sharing preset set to Basics.", run("bb privacy basics"));
        assertTrue(c.shareTyping && c.shareIdle && !c.shareScreen);
        c.shareCommands = true;
        assertEquals("Sharing preset set to Open.", run("bb privacy open"));
        // A preset sets every flag it covers, so open turns shareCommands off again.
        assertTrue(c.shareScreen && c.shareItemDetails && !c.shareCommands);
        assertEquals("Unknown preset. Use open, basics or poker.", run("bb privacy lunch"));
        // Changed in memory only, never saved.
        c.shareScreen = false;
        // reload reads back what the last preset saved
        assertEquals("Reloaded the config files.", run("bb reload"));
        assertTrue(Config.INSTANCE.shareScreen);
        h.mc.getConnection().sendCommand("bb settings");
        // The settings screen opens on the next tick, not during the command.
        assertNull(h.mc.gui.screen());
        h.tick();
        assertInstanceOf(SettingsScreen.class, h.mc.gui.screen());
    }
}
