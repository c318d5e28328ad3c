/*
 * Checks how this client tracks other players' status. With the mod on the server, Update packets
 * from a modded client set that player's Remote status and a click plays the UI click sound;
 * RulesSync replaces Rules from JSON, and leaving resets both. Without the mod, idle levels are
 * inferred from a player standing still and cleared when the player moves.
 */
package dev.elrario.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.elrario.Game;
import dev.elrario.Net;
import dev.elrario.Platform;
import dev.elrario.Rules;
import dev.elrario.Status;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import standin.host.Host;
import standin.host.RemoteClient;

/** Jobs 11 and 12: others' status and the rules, with and without the mod on the server. */
class OthersStatusTest {
    static final Host h = Game.HOST;

    /**
     * A furnace-menu status with cursor 30, 70 where only the click flag varies, so it is compared
     * with equals against what Remote holds.
     */
    static Status menu(boolean click) {
        return new Status(Status.MENU, (byte) 0, (byte) 0, (byte) 30, (byte) 70, click, "minecraft:furnace");
    }

    @Test
    void syncUpdatesRemoteAndClicksRulesSyncReplacesRulesAndLeavingResetsBoth() {
        h.startServer(true);
        ServerPlayer dev = h.joinLocal("Dev", 0, 64, 0);
        RemoteClient alex = h.join("Alex", true, 3, 64, 0);
        UUID a = alex.player.getUUID();
        alex.send(new Net.Update(menu(false)));
        h.ticks(2);
        assertEquals(menu(false), Remote.get(a).status());
        alex.send(new Net.Update(menu(true)));
        h.ticks(2);
        assertTrue(Remote.get(a).status().clicking());
        assertEquals(Sounds.UI_CLICK, h.mc.level.sounds.getLast().sound());
        // Delivered straight to Dev: the 50 second sleep time is taken, and the unknown crop star
        // falls back to circle.
        Platform.INSTANCE.sendToPlayer(dev, new Net.RulesSync("{\"sleepAfterSeconds\": 50, \"screenCrop\": \"star\"}"));
        assertEquals(50, Rules.INSTANCE.sleepAfterSeconds);
        assertEquals("circle", Rules.INSTANCE.screenCrop);
        // Malformed JSON leaves the last rules in place.
        Platform.INSTANCE.sendToPlayer(dev, new Net.RulesSync("{"));
        assertEquals(50, Rules.INSTANCE.sleepAfterSeconds);
        h.leave(dev);
        assertNull(Remote.get(a));
        // Leaving removes Alex's Remote entry and puts sleepAfterSeconds back to 300.
        assertEquals(300, Rules.INSTANCE.sleepAfterSeconds);
    }

    @Test
    void withoutTheModIdleIsGuessedFromStandingStillAndAMoveResetsIt() {
        h.startServer(false);
        ServerPlayer dev = h.joinLocal("Dev", 0, 64, 0);
        RemoteClient alex = h.join("Alex", false, 3, 64, 0);
        UUID a = alex.player.getUUID();
        // Alex is unmodded, so no status arrives; standing still gives idle level 1 after another
        // 60 000 and level 3 after 240 000 more, and then any move resets the status to NONE.
        h.ticks(20);
        assertEquals(Status.NONE, Remote.get(a).status());
        h.advance(60_000);
        h.ticks(20);
        assertEquals(1, Remote.get(a).status().idle());
        h.advance(240_000);
        h.ticks(20);
        assertEquals(3, Remote.get(a).status().idle());
        alex.player.setPos(4, 64, 0);
        h.ticks(20);
        assertEquals(Status.NONE, Remote.get(a).status());
        h.leave(dev);
    }
}
