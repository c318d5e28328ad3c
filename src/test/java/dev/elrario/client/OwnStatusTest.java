/*
 * Checks the status this client works out for itself and sends as Update packets. Nothing is sent
 * while the server lacks the mod; typing in chat reaches another modded client with its heat; and
 * cursor moves go out at most every two ticks and only when something changed. It also maps each
 * screen type to its activity byte and reports AWAY when the window loses focus. Finally it checks
 * idle levels against the sleep time and the Config share switches. own() runs one tick before
 * reading the local player's own Remote entry, so each read sees a freshly computed status.
 */
package dev.elrario.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.elrario.Game;
import dev.elrario.Net;
import dev.elrario.Rules;
import dev.elrario.Status;

import java.util.List;

import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractCommandBlockEditScreen;
import net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;

import org.junit.jupiter.api.Test;

import standin.host.Host;
import standin.host.RemoteClient;

/** Job 10: the own status from screens, keys, mouse and idle time, sent as Update. */
class OwnStatusTest {
    static final Host h = Game.HOST;

    /**
     * Counts every log line naming elrario:update, with no direction filter, so differences
     * between calls measure updates sent.
     */
    static long updates() {
        return h.mc.getConnection().connection.log.stream().filter(l -> l.contains("elrario:update")).count();
    }

    static Status own() {
        h.tick();
        return Remote.get(h.mc.player.getUUID()).status();
    }

    static Screen chest() {
        return new ContainerScreen(new ChestMenu(new Inventory(), new SimpleContainer(27)));
    }

    @Test
    void typingIsSentToAModdedServerOnlyAtMostEverySendGapAndOnlyWhenChanged() {
        // On an unmodded server, chat open for five ticks sends no update at all.
        h.startServer(false);
        h.joinLocal("Dev", 0, 64, 0);
        h.mc.gui.setScreen(new ChatScreen(""));
        h.ticks(5);
        assertEquals(0, updates());
        // A modded server is then started, and Dev joins it again with Alex.
        h.startServer(true);
        var dev = h.joinLocal("Dev", 0, 64, 0);
        RemoteClient alex = h.join("Alex", true, 2, 64, 0);
        h.mc.gui.setScreen(new ChatScreen(""));
        h.ticks(4);
        for (char c : "hello".toCharArray()) h.mc.keyboardHandler.type(c, c);
        h.ticks(3);
        // The latest Sync about Dev that Alex got, after five typed characters, shows activity
        // CHAT and a heat of at least 70.
        Status s = alex.received(Net.Sync.class).stream().filter(p -> p.player().equals(dev.getUUID())).toList().getLast().status();
        assertEquals(Status.CHAT, s.activity());
        assertTrue(s.heat() >= 70, "heat " + s.heat());
        // The cursor changes every tick; updates go out every sendGap (2) ticks, none once still.
        h.mc.gui.setScreen(chest());
        h.ticks(3);
        long n = updates();
        // Ten ticks, each with a new cursor position, give five updates, one per two-tick gap.
        for (int i = 0; i < 10; i++) {
            h.mc.mouseHandler.onMove(300 + i * 10, 200);
            h.tick();
        }
        assertEquals(5, updates() - n);
        // After two settling ticks, ten ticks with no change send nothing.
        h.ticks(2);
        n = updates();
        h.ticks(10);
        assertEquals(n, updates());
        h.leave(dev);
    }

    @Test
    void eachKindOfScreenAndAnUnfocusedWindowGiveTheirActivity() {
        // Index by index these map to none 0, chat 1, chat starting with a slash 2, sign 3, book
        // 4, command block 8, container 5, pause 6, link 9, and death back to 0.
        Screen[] screens = {null, new ChatScreen("hi"), new ChatScreen("/tp"), new AbstractSignEditScreen() {}, new BookEditScreen(),
            new AbstractCommandBlockEditScreen() {}, chest(), new PauseScreen(), new ConfirmLinkScreen(), new DeathScreen()};
        byte[] want = {0, 1, 2, 3, 4, 8, 5, 6, 9, 0};
        for (int i = 0; i < want.length; i++) assertEquals(want[i], LocalStatus.activityOf(screens[i]), "screen " + i);
        h.startServer(true);
        var dev = h.joinLocal("Dev", 0, 64, 0);
        h.mc.gui.setScreen(new ChatScreen(""));
        // With the window inactive, even an open chat counts as AWAY; the window is made active
        // again in finally for the later tests.
        h.mc.setWindowActive(false);
        try {
            assertEquals(Status.AWAY, own().activity());
        } finally {
            h.mc.setWindowActive(true);
        }
        h.leave(dev);
    }

    @Test
    void idleLevelsCursorInAMenuAndShareToggles() {
        h.startServer(true);
        var dev = h.joinLocal("Dev", 0, 64, 0);
        Rules.INSTANCE.sleepAfterSeconds = 100; // with the mod on the server: fidget 20 s, drowsy 60 s
        h.ticks(2);
        // Idle steps to 1 at 20 s, 2 at 60 s and 3 at 100 s, the sleep time set above.
        h.advance(20_000);
        assertEquals(1, own().idle());
        h.advance(40_000);
        assertEquals(2, own().idle());
        h.advance(40_000);
        assertEquals(3, own().idle());
        Config c = Config.INSTANCE;
        // With shareIdle off, the reported idle level is 0 although nothing moved.
        c.shareIdle = false;
        try {
            assertEquals(0, own().idle());
        } finally {
            c.shareIdle = true;
        }
        // The mouse at the middle of the round crop around the menu, a quarter down.
        h.mc.gui.setScreen(chest());
        // This position reads as cursor 50, 25, the held button as clicking, and the chest's menu
        // id as minecraft:generic_9x3; idle drops back to 0.
        h.mc.mouseHandler.onMove(426, 128);
        h.mc.mouseHandler.onButton(0, true);
        Status s = own();
        assertEquals(List.of(0, 50, 25, true, "minecraft:generic_9x3"), List.of((int) s.idle(), (int) s.cursorX(), (int) s.cursorY(), s.clicking(), s.menu()));
        // With cursor and typing sharing off, the cursor is reported at 50, 50 with no click, and
        // an open chat gives activity 0.
        c.shareCursor = c.shareTyping = false;
        try {
            s = own();
            assertEquals(List.of(50, 50, false), List.of((int) s.cursorX(), (int) s.cursorY(), s.clicking()));
            h.mc.gui.setScreen(new ChatScreen(""));
            assertEquals(0, own().activity());
            c.shareTyping = true;
            h.mc.gui.setScreen(new ChatScreen("/")); // commands are off by default
            assertEquals(0, own().activity());
        } finally {
            c.shareCursor = c.shareTyping = true;
            h.mc.mouseHandler.onButton(0, false);
        }
        h.leave(dev);
    }
}
