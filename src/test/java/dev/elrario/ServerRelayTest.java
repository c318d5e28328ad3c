package dev.elrario;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;
import standin.host.RemoteClient;

/** Jobs 3 to 6: status, join and range, screen frame and item relays on the server. */
class ServerRelayTest {
    static final Host H = Game.HOST;
    static final Path FILE = Game.DIR.resolve("config/elrario-server.json");
    static final Status MENU = st(5, 0, 30, 70, true);
    /** Modded: a sends, b is near, far is 50 blocks off; none has no mod and is near. */
    static RemoteClient a, b, far, none;

    /** Fresh server with default rules, at tick 0. */
    @BeforeEach
    void begin() throws Exception {
        Files.deleteIfExists(FILE);
        H.startServer(true);
        a = H.join("Alex", true, 0, 64, 0);
        b = H.join("Bea", true, 5, 64, 0);
        // With the default rules b, 5 blocks from a, gets full statuses, and far, 50 blocks off,
        // gets only coarse ones.
        far = H.join("Cy", true, 50, 64, 0);
        none = H.join("Dan", false, 3, 64, 0);
    }

    @AfterEach
    void restore() throws Exception {
        Files.deleteIfExists(FILE);
        // With the file gone this loads defaults into the shared Rules.INSTANCE that the tests
        // change, so later tests start clean.
        Rules.load();
    }

    static Status st(int activity, int idle, int x, int y, boolean click) {
        return new Status((byte) activity, (byte) idle, (byte) 0, (byte) x, (byte) y, click, "minecraft:chest");
    }

    static List<Status> syncs(RemoteClient to) {
        // Only statuses about a are kept, so syncs about the other joiners do not count.
        return to.received(Net.Sync.class).stream().filter(s -> s.player().equals(a.player.getUUID())).map(Net.Sync::status).toList();
    }

    static List<Integer> frames(RemoteClient to) {
        return to.received(Net.ScreenSync.class).stream().map(s -> s.frame().maskX()).toList();
    }

    static Net.ScreenUpload up(int n) {
        return new Net.ScreenUpload(new Net.Frame(new byte[] {1, 2}, true, n, 0, 8, 8));
    }

    @Test
    void statusGoesOutInBatchesFullNearCoarseFar() {
        a.send(new Net.Update(MENU));
        // One tick is not enough: statuses go out in a batch that lands on the second tick.
        H.tick();
        assertEquals(List.of(), syncs(b));
        H.tick();
        assertEquals(List.of(MENU), syncs(b));
        // far, outside detail range, gets only the coarse form, and the unmodded player gets no
        // payload at all.
        assertEquals(List.of(MENU.coarse()), syncs(far));
        assertEquals(List.of(), none.received);
        a.send(new Net.Update(st(5, 0, 60, 40, false)));
        H.ticks(2);
        assertEquals(st(5, 0, 60, 40, false), syncs(b).getLast());
        // far still holds a single sync, so the second update, sent in full to b, sends far
        // nothing new.
        assertEquals(1, syncs(far).size());
    }

    @Test
    void clampCursorRuleAndSendGap() {
        a.send(new Net.Update(new Status((byte) 50, (byte) 9, (byte) -5, (byte) 120, (byte) -3, true, "Bad Menu!")));
        H.ticks(2);
        // Out-of-range bytes are clamped (activity 50 to 9, idle 9 to 3, the third byte -5 to 0, x
        // 120 to 100, y -3 to 0), and a menu id that does not parse becomes unknown.
        assertEquals(new Status((byte) 9, (byte) 3, (byte) 0, (byte) 100, (byte) 0, true, "unknown"), syncs(b).getLast());
        Rules.INSTANCE.allowCursor = false;
        a.send(new Net.Update(MENU));
        H.ticks(2);
        assertEquals(MENU.coarse(), syncs(b).getLast());
        Rules r = new Rules();
        r.maxUpdatesPerSecond = 3;
        // Matches 20 ticks divided by the rate, rounded down: 20 / 3 = 6; a rate of 0 gives 20,
        // the same as one update per second.
        assertEquals(6, r.sendGap());
        r.maxUpdatesPerSecond = 0;
        assertEquals(20, r.sendGap());
    }

    @Test
    void joinerGetsRulesAndCoarseStatusesLeaverGoesToNone() {
        a.send(new Net.Update(MENU));
        H.ticks(2);
        RemoteClient eve = H.join("Eve", true, 2, 64, 0), finn = H.join("Finn", false, 2, 64, 0);
        // A modded joiner gets the rules first and then a's status in coarse form, even within
        // detail range; an unmodded joiner gets nothing.
        assertEquals(List.of(new Net.RulesSync(Rules.INSTANCE.toJson()), new Net.Sync(a.player.getUUID(), MENU.coarse())), eve.received);
        assertEquals(List.of(), finn.received);
        // The full form follows on a later refresh, within 18 more ticks.
        H.ticks(18);
        assertEquals(MENU, syncs(eve).getLast());
        H.leave(eve.player);
        eve = H.join("Eve", true, 2, 64, 0);
        H.ticks(20);
        assertEquals(MENU, syncs(eve).getLast());
        H.leave(a.player);
        // A leaver goes out as Status.NONE at once, with no tick, to every modded player, near or
        // far.
        assertEquals(Status.NONE, syncs(b).getLast());
        assertEquals(Status.NONE, syncs(far).getLast());
    }

    @Test
    void refreshFollowsRangeAndDimensionChangeForgets() {
        a.send(new Net.Update(MENU));
        a.send(up(1));
        H.ticks(20);
        far.player.setPos(4, 64, 0);
        b.player.setPos(60, 64, 0);
        H.ticks(20);
        // On coming into range far gets the full status and a's last uploaded frame, while b drops
        // back to the coarse form.
        assertEquals(List.of(MENU.coarse(), MENU), syncs(far));
        assertEquals(List.of(1), frames(far));
        assertEquals(MENU.coarse(), syncs(b).getLast());
        // A trip to the nether and back makes the server forget what far was sent, so far gets the
        // coarse and then the full status again.
        a.player.teleport(H.server.getLevel(Identifier.parse("the_nether")));
        a.player.teleport(H.server.overworld());
        H.ticks(20);
        assertEquals(List.of(MENU.coarse(), MENU, MENU.coarse(), MENU), syncs(far));
        assertEquals(List.of(), none.received);
    }

    @Test
    void latestFrameGoesOutAtScreenRateUntilTheScreenCloses() {
        a.send(new Net.Update(MENU));
        a.send(up(1));
        // Frame 1 goes out on the first tick; 2 and 3 arrive within the next 5-tick window, so
        // only the latest, 3, is sent, five ticks after frame 1, and 2 is dropped.
        H.tick();
        a.send(up(2));
        a.send(up(3));
        H.ticks(4);
        assertEquals(List.of(1), frames(b));
        H.tick();
        assertEquals(List.of(1, 3), frames(b));
        // Frames reach only players within detail range.
        assertEquals(List.of(), frames(far));
        assertEquals(List.of(), none.received);
        a.send(up(4));
        // Activity 0 ends the menu status, so the pending frame 4 and the later frame 5 are never
        // relayed.
        a.send(new Net.Update(st(0, 0, 50, 50, false)));
        a.send(up(5));
        H.ticks(10);
        assertEquals(List.of(1, 3), frames(b));
    }

    @Test
    void itemMoveGoesOutOncePerSenderAndTick() {
        a.send(new Net.Update(MENU));
        a.send(new Net.ItemMove(new ItemStack(Items.DIAMOND, 3), true));
        a.send(new Net.ItemMove(new ItemStack(Items.STONE), false));
        // Item moves are relayed as they arrive, without a tick; a's second move in the same tick
        // is dropped.
        List<Net.ItemSync> got = b.received(Net.ItemSync.class);
        assertEquals(1, got.size());
        assertEquals(a.player.getUUID(), got.get(0).player());
        assertEquals("3 " + Items.DIAMOND, got.get(0).stack().toString());
        assertTrue(got.get(0).intoContainer());
        // As with frames, far and the unmodded player get no item moves.
        assertEquals(List.of(), far.received(Net.ItemSync.class));
        assertEquals(List.of(), none.received);
        H.tick();
        a.send(new Net.ItemMove(new ItemStack(Items.STONE), false));
        assertEquals(2, b.received(Net.ItemSync.class).size());
    }

    @Test
    void rulesStatusAndEmptyStacksHoldBackFramesAndItems() {
        var stone = new Net.ItemMove(new ItemStack(Items.STONE), true);
        a.send(up(1));
        a.send(stone);
        a.send(new Net.Update(MENU));
        Rules.INSTANCE.allowScreen = Rules.INSTANCE.allowItems = false;
        a.send(up(2));
        a.send(stone);
        H.tick();
        Rules.INSTANCE = new Rules();
        Rules.INSTANCE.forceOff.addAll(List.of(Rules.SCREEN, Rules.ITEMS));
        a.send(up(3));
        a.send(stone);
        H.tick();
        Rules.INSTANCE = new Rules();
        // An empty stack is never relayed; frame 4 comes under the chest status, which then
        // changes to a furnace before any tick, and b ends with no frame.
        a.send(new Net.ItemMove(ItemStack.EMPTY, true));
        a.send(up(4));
        a.send(new Net.Update(new Status((byte) 5, (byte) 0, (byte) 0, (byte) 30, (byte) 70, true, "minecraft:furnace")));
        H.ticks(10);
        assertEquals(List.of(), frames(b));
        assertEquals(List.of(), b.received(Net.ItemSync.class));
    }
}
