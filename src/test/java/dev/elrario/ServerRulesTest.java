/*
 * Checks the nap chat notice, the operator-only elrario config and reload commands, and the server
 * settings file, reusing ServerRelayTest's setup and its four shared players.
 */
package dev.elrario;

import static dev.elrario.ServerRelayTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 7 to 9: nap notice, operator commands and the server settings file. */
class ServerRulesTest {
    /**
     * begin and restore work on ServerRelayTest's static players and file, so an instance of it is
     * enough to run them.
     */
    final ServerRelayTest setup = new ServerRelayTest();

    @BeforeEach
    void begin() throws Exception {
        setup.begin();
    }

    @AfterEach
    void restore() throws Exception {
        setup.restore();
    }

    @Test
    void napNoticeReachesChatWithCooldown() {
        // Idle goes 0, 3, 0; with the notice off by default nobody is told, and chat is checked on
        // the unmodded player.
        a.send(new Net.Update(st(0, 0, 50, 50, false)));
        a.send(new Net.Update(st(0, 3, 50, 50, false)));
        a.send(new Net.Update(st(0, 0, 50, 50, false)));
        assertEquals(List.of(), none.chat);
        Rules.INSTANCE.idleChatNotice = true;
        a.send(new Net.Update(st(0, 3, 50, 50, false)));
        a.send(new Net.Update(st(0, 0, 50, 50, false)));
        // Notices are sent as the updates arrive, without waiting for a tick.
        assertEquals(List.of("Alex dozed off.", "Alex is back."), none.chat);
        // Within 200 ticks of the last notices another nap and return stay silent; at 200 ticks
        // the next doze is announced.
        H.ticks(199);
        a.send(new Net.Update(st(0, 3, 50, 50, false)));
        a.send(new Net.Update(st(0, 0, 50, 50, false)));
        assertEquals(2, none.chat.size());
        H.tick();
        a.send(new Net.Update(st(0, 3, 50, 50, false)));
        assertEquals("Alex dozed off.", none.chat.getLast());
    }

    @Test
    void operatorPrintsAndSetsConfig() throws Exception {
        H.server.getPlayerList().op(a.player.getGameProfile());
        a.command("elrario config");
        assertEquals(Rules.INSTANCE.toJson(), a.chat.getLast());
        a.command("elrario config detailDistance 20");
        // Setting a value replies, saves the file and sends the new rules to every modded player,
        // near or far, but not to the unmodded one.
        assertEquals("Busy Bodies: set detailDistance.", a.chat.getLast());
        assertEquals(20, Rules.INSTANCE.detailDistance);
        assertEquals(Rules.INSTANCE.toJson(), Files.readString(FILE));
        var sync = new Net.RulesSync(Rules.INSTANCE.toJson());
        assertEquals(sync, b.received.getLast());
        assertEquals(sync, far.received.getLast());
        assertEquals(List.of(), none.received);
    }

    @Test
    void badValuesAndNonOperatorsChangeNothingAndReloadRereads() throws Exception {
        H.server.getPlayerList().op(a.player.getGameProfile());
        Rules before = Rules.INSTANCE;
        int n = b.received.size();
        for (String line : List.of("nope 1", "detailDistance \"far\"", "allowCursor [1]")) {
            a.command("elrario config " + line);
            // Each error names only the first word of the line: an unknown key, a number given as
            // text and a list given for a flag all fail the same way.
            assertEquals("Unknown setting or wrong value: " + line.split(" ")[0]
                    + ". Text values need quotes, lists need [ ].", a.chat.getLast());
        }
        b.command("elrario config");
        b.command("elrario config detailDistance 5");
        b.command("elrario reload");
        // A non-operator's commands do nothing: no JSON is printed, Rules.INSTANCE is the same
        // object and no packet goes out.
        assertFalse(b.chat.contains(before.toJson()));
        assertSame(before, Rules.INSTANCE);
        assertEquals(n, b.received.size());
        Files.writeString(FILE, "{\"detailDistance\": 7}");
        // reload reads the file again and sends the new rules out.
        a.command("elrario reload");
        assertEquals(7, Rules.INSTANCE.detailDistance);
        assertEquals(new Net.RulesSync(Rules.INSTANCE.toJson()), b.received.getLast());
    }

    @Test
    void settingsFileCreatedWithDefaultsAndWrittenBackClamped() throws Exception {
        assertEquals(new Rules().toJson(), Files.readString(FILE));
        Files.writeString(FILE, "{\"detailDistance\": 500, \"maxUpdatesPerSecond\": 0, \"screenCrop\": \"oval\", \"forceOff\": null}");
        H.startServer(true);
        Rules r = Rules.INSTANCE;
        // Out-of-range values are clamped (500 to 128, 0 to 1), an unknown crop becomes circle and
        // a null list becomes empty, and the file is then rewritten with them.
        assertEquals(List.of(128, 1, "circle", List.of()), List.of(r.detailDistance, r.maxUpdatesPerSecond, r.screenCrop, r.forceOff));
        assertEquals(r.toJson(), Files.readString(FILE));
    }

    @Test
    void brokenFileIsKeptWhileTheDefaultsApply() throws Exception {
        Rules.INSTANCE.detailDistance = 20;
        Files.writeString(FILE, "{\"detailDistance\": 30,");
        Rules.load();
        // A file that fails to parse gives defaults, not the values held before, and stays on disk
        // as it was; an empty file is replaced with the defaults.
        assertEquals(new Rules().toJson(), Rules.INSTANCE.toJson());
        assertEquals("{\"detailDistance\": 30,", Files.readString(FILE));
        Files.writeString(FILE, "");
        Rules.load();
        assertEquals(new Rules().toJson(), Files.readString(FILE));
    }
}
