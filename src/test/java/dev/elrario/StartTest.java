/*
 * Checks that starting under the tested loader wires both sides: a remote player's status reaches
 * the local client and other modded players, the server has the elrario command, the client
 * answers /bb, and Platform.INSTANCE is the loader's own class.
 */
package dev.elrario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.elrario.client.Remote;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import standin.host.Host;
import standin.host.RemoteClient;

/** Jobs 1 and 2: the loader's start wires payloads, events and commands on both sides. */
class StartTest {
    @Test
    void statusReachesModdedPlayersAndCommandsAreRegistered() {
        Host h = Game.HOST;
        h.startServer(true);
        ServerPlayer dev = h.joinLocal("Dev", 0, 64, 0);
        RemoteClient alex = h.join("Alex", true, 2, 64, 0);
        RemoteClient sam = h.join("Sam", true, 4, 64, 0);
        alex.send(new Net.Update(new Status(Status.MENU, (byte) 0, (byte) 0, (byte) 30, (byte) 70, false, "minecraft:furnace")));
        h.ticks(2);
        // Remote holds what the local client received, so this shows the Sync reached the client.
        assertEquals("minecraft:furnace", Remote.get(alex.player.getUUID()).status().menu());
        assertTrue(sam.received(Net.Sync.class).stream().anyMatch(s -> s.player().equals(alex.player.getUUID())));
        assertTrue(h.server.getCommands().getDispatcher().getRoot().getChild("elrario") != null);
        h.mc.getConnection().sendCommand("bb reload");
        assertEquals("Reloaded the config files.", h.mc.gui.getChat().getMessages().getLast().getString());
        assertEquals(Game.FABRIC ? "FabricPlatform" : "NeoForgePlatform", Platform.INSTANCE.getClass().getSimpleName());
        h.leave(dev);
    }
}
