package dev.elrario;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * The whole server side of Busy Bodies: hold the latest status per player, and relay it to nearby
 * players, rate limited, cursor thinned and only when something changed.
 */
public final class BusyServer {
    /** Latest status per player who has sent one. */
    static final Map<UUID, Status> STATUS = new HashMap<>();
    /** Players with a status waiting to be relayed, and whether its coarse part changed. */
    private static final Map<UUID, Boolean> PENDING = new HashMap<>();
    /** Who is currently in detail range of each player, so players leaving range get the coarse status again. */
    private static final Map<UUID, Set<UUID>> NEAR = new HashMap<>();
    /** Latest full frame per player, latest only, no history. */
    private static final Map<UUID, Net.Frame> FRAME = new HashMap<>();
    /**
     * Last tick a frame was relayed per player, for the screen rate limit.
     */
    private static final Map<UUID, Integer> LAST_SCREEN = new HashMap<>();
    /** Last tick an item handoff was relayed, for the per tick cap. */
    private static final Map<UUID, Integer> LAST_ITEM = new HashMap<>();
    /**
     * Players with a stored frame not yet relayed. An entry may wait several ticks for the rate
     * limit.
     */
    private static final Set<UUID> FRAME_PENDING = new HashSet<>();
    /** Last tick a chat line went out about someone dozing off, for the spam cooldown. */
    private static final Map<UUID, Integer> LAST_NOTICE = new HashMap<>();
    /** Players announced in chat as dozing off. */
    private static final Set<UUID> DOZED = new HashSet<>();

    private BusyServer() {}

    /**
     * The maps are static, so they survive between servers in one JVM; each start rereads the
     * rules and drops every entry from the previous run.
     */
    public static void onStart() {
        // Start from a clean slate.
        Rules.load();
        STATUS.clear();
        PENDING.clear();
        NEAR.clear();
        FRAME.clear();
        LAST_SCREEN.clear();
        LAST_ITEM.clear();
        FRAME_PENDING.clear();
        LAST_NOTICE.clear();
        DOZED.clear();
    }

    /** A client reported a (possibly) changed status. Stores it and marks the sender for relay. */
    public static void onUpdate(ServerPlayer p, Net.Update payload) {
        // Clamp before storing, so the equality check and every relay only see values in range.
        Status s = payload.status().clamp();

        // Enforce the capability switch: never relay precise cursor positions when it's off.
        if (!Rules.INSTANCE.allowCursor) {
            s = s.coarse();
        }

        Status old = STATUS.put(p.getUUID(), s);
        // An identical status queues nothing, drops no frame and sends no notice. Merging with a
        // logical or keeps the coarse flag set if any update in the same batch changed it.
        if (s.equals(old)) {
            return;
        }
        // A first status or a change beyond the cursor also goes to players out of detail range.
        PENDING.merge(p.getUUID(), old == null || !s.coarse().equals(old.coarse()), Boolean::logicalOr);

        // Leaving a screen or switching menus drops the stored frame, so a new screen is never shown
        // with the old one's picture.
        if (!s.screen() || old == null || !s.menu().equals(old.menu())) {
            FRAME.remove(p.getUUID());
            FRAME_PENDING.remove(p.getUUID());
        }

        // The nap notice: only the edge into or out of dozing reaches chat, with a cooldown on dozing off.
        int tick = server(p).getTickCount();
        // Idle level 3 is dozing.
        boolean dozing = s.idle() == 3;
        // Dozing off needs 200 ticks since the last such notice; the default of -100000 lets the
        // first one through. Coming back is only announced when dozing was, since DOZED.remove is
        // true only then. old != null keeps a first status from counting as an edge.
        if (Rules.INSTANCE.idleChatNotice && old != null && (old.idle() == 3) != dozing
                && (dozing
                ? tick - LAST_NOTICE.getOrDefault(p.getUUID(), -100000) >= 200
                : DOZED.remove(p.getUUID()))) {
            if (dozing) {
                LAST_NOTICE.put(p.getUUID(), tick);
                DOZED.add(p.getUUID());
            }
            Component msg = dozing
                    ? Component.translatableWithFallback("elrario.idle.notice", "%s dozed off.", p.getDisplayName())
                    : Component.translatableWithFallback("elrario.idle.back", "%s is back.", p.getDisplayName());
            // false sends a chat line, not an action bar overlay.
            server(p).getPlayerList().broadcastSystemMessage(msg, false);
        }
    }

    /** A client uploaded a frame of its screen. The server keeps only the latest, no history. */
    public static void onScreen(ServerPlayer p, Net.ScreenUpload payload) {
        // Frames are dropped unless the sender's stored status shows a screen and both the server
        // switch and forceOff allow screens.
        Status s = STATUS.get(p.getUUID());
        if (s == null || !s.screen() || !Rules.INSTANCE.allowScreen || !Rules.allows(Rules.SCREEN)) {
            return;
        }
        // Replaces any earlier frame. onTick does the relaying, under the rate limit.
        FRAME.put(p.getUUID(), payload.frame());
        FRAME_PENDING.add(p.getUUID());
    }

    /**
     * Item handoff: whoever moves an item in an open screen hands that stack to every player with
     * the mod in detail range.
     */
    public static void onItem(ServerPlayer p, Net.ItemMove payload) {
        Status s = STATUS.get(p.getUUID());
        // Empty stacks never go out.
        if (s == null || !s.screen() || !Rules.INSTANCE.allowItems || !Rules.allows(Rules.ITEMS) || payload.stack().isEmpty()) {
            return;
        }
        // At most one handoff per player per tick.
        int now = server(p).getTickCount();
        // put returns the previous tick. If it equals now, a handoff already went out this tick,
        // and the stored tick stays the same.
        Integer prev = LAST_ITEM.put(p.getUUID(), now);
        if (prev != null && prev == now) {
            return;
        }
        Net.ItemSync sync = new Net.ItemSync(p.getUUID(), payload.stack(), payload.intoContainer());
        for (ServerPlayer other : server(p).getPlayerList().getPlayers()) {
            if (other != p && isNear(p, other) && Platform.INSTANCE.playerHasMod(other)) {
                Platform.INSTANCE.sendToPlayer(other, sync);
            }
        }
    }

    /** Sends the rules and the known coarse statuses to a player joining with the mod. */
    public static void onJoin(ServerPlayer p) {
        // Players without the mod are skipped and get none of these payloads.
        if (!Platform.INSTANCE.playerHasMod(p)) {
            return;
        }
        ElraRio.LOG.info("Busy Bodies: {} joined with the mod", p.getGameProfile().name());
        // First the server rules, then the statuses of everyone else.
        Platform.INSTANCE.sendToPlayer(p, new Net.RulesSync(Rules.INSTANCE.toJson()));
        // Only coarse statuses here. Full detail for nearby players follows at the next
        // refreshNewcomers pass, where the joiner counts as new to everyone.
        STATUS.forEach((id, s) -> {
            if (!id.equals(p.getUUID())) {
                Platform.INSTANCE.sendToPlayer(p, new Net.Sync(id, s.coarse()));
            }
        });
    }

    /**
     * Drops every entry for this player, including from everyone else's near set, so a rejoin
     * starts fresh.
     */
    public static void onLeave(ServerPlayer p) {
        UUID id = p.getUUID();
        STATUS.remove(id);
        PENDING.remove(id);
        NEAR.remove(id);
        FRAME.remove(id);
        LAST_SCREEN.remove(id);
        LAST_ITEM.remove(id);
        FRAME_PENDING.remove(id);
        LAST_NOTICE.remove(id);
        DOZED.remove(id);
        NEAR.values().forEach(set -> set.remove(id));
        // Tell everyone this player is no longer busy.
        relay(p, Status.NONE, true);
    }

    public static void onDimension(ServerPlayer p) {
        // Forget who was near, so the next refresh treats everyone in range as new. That refresh
        // no longer knows the viewers left behind, so they get the coarse view back here.
        Set<UUID> before = NEAR.remove(p.getUUID());
        Status s = STATUS.get(p.getUUID());
        if (before != null && s != null) {
            for (UUID id : before) {
                ServerPlayer other = server(p).getPlayerList().getPlayer(id);
                if (other != null) {
                    Platform.INSTANCE.sendToPlayer(other, new Net.Sync(p.getUUID(), s.coarse()));
                }
            }
        }
    }

    public static void onTick(MinecraftServer server) {
        int tick = server.getTickCount();
        // Batches go out every sendGap ticks. With 10 updates per second the gap is 2, so relays
        // happen on ticks 0, 2, 4 and so on. Changes in between only merge into PENDING.
        if (!PENDING.isEmpty() && tick % Rules.INSTANCE.sendGap() == 0) {
            // Relay the batched changes; skip players who left or have no status.
            PENDING.forEach((id, coarseChanged) -> {
                ServerPlayer p = server.getPlayerList().getPlayer(id);
                Status s = STATUS.get(id);
                if (p == null || s == null) {
                    return;
                }
                relay(p, s, coarseChanged);
            });
            // Cleared after the loop, because forEach must not change the map it walks.
            PENDING.clear();
        }
        if (!FRAME_PENDING.isEmpty()) {
            relayFrames(server);
        }
        // Once a second at 20 ticks per second.
        if (tick % 20 == 0) {
            refreshNewcomers(server);
        }
    }

    /** Sends pending frames to every modded player in detail range. Rate-limited, last frame only. */
    private static void relayFrames(MinecraftServer server) {
        int now = server.getTickCount();
        // removeIf, not clear: frames that come too soon stay pending for a later tick.
        FRAME_PENDING.removeIf(id -> {
            Integer prev = LAST_SCREEN.get(id);
            // With the default screenRateTicks of 10, a player's frame goes out at most every 5
            // ticks.
            if (prev != null && now - prev < Rules.INSTANCE.screenRateTicks / 2) {
                return false; // Too soon since last frame: keep pending, retry next tick.
            }
            ServerPlayer p = server.getPlayerList().getPlayer(id);
            Net.Frame frame = FRAME.get(id);
            // The sender left, or a status change dropped the frame: drop the pending mark too.
            if (p == null || frame == null) {
                return true;
            }
            // Only stamp the tick when a frame actually goes out.
            LAST_SCREEN.put(id, now);
            Net.ScreenSync sync = new Net.ScreenSync(id, frame);
            for (ServerPlayer other : server.getPlayerList().getPlayers()) {
                if (other != p && isNear(p, other) && Platform.INSTANCE.playerHasMod(other)) {
                    Platform.INSTANCE.sendToPlayer(other, sync);
                }
            }
            return true;
        });
    }

    /**
     * A player can walk into range without changing status, so the diff loses them. Poll the room
     * once a second and push any status, and any standing frame, to anyone newly close, on top of
     * the diff. Also swaps the full view on anyone now out of range back to the coarse one.
     */
    static void refreshNewcomers(MinecraftServer server) {
        List<ServerPlayer> all = server.getPlayerList().getPlayers();
        for (ServerPlayer p : all) {
            Status s = STATUS.get(p.getUUID());
            if (s == null) {
                continue;
            }
            // Players never polled get an empty set, so everyone in range counts as new.
            Set<UUID> before = NEAR.getOrDefault(p.getUUID(), Set.of());
            Set<UUID> inRange = new HashSet<>();
            for (ServerPlayer other : all) {
                if (other == p || !isNear(p, other) || !Platform.INSTANCE.playerHasMod(other)) {
                    continue;
                }
                inRange.add(other.getUUID());
                if (!before.contains(other.getUUID())) {
                    // Full status, not coarse, because the newcomer is in detail range.
                    Platform.INSTANCE.sendToPlayer(other, new Net.Sync(p.getUUID(), s));
                    // Also ship the frame that is standing, or a watcher of a frozen screen would
                    // stare at black until the next change: the diff never repeats a same status.
                    Net.Frame frame = FRAME.get(p.getUUID());
                    if (frame != null && s.screen()) {
                        Platform.INSTANCE.sendToPlayer(other, new Net.ScreenSync(p.getUUID(), frame));
                    }
                }
            }
            // Viewers who were near and are no longer near get the coarse view back. Players
            // without the mod are skipped.
            for (ServerPlayer other : all) {
                if (before.contains(other.getUUID()) && !inRange.contains(other.getUUID()) && Platform.INSTANCE.playerHasMod(other)) {
                    Platform.INSTANCE.sendToPlayer(other, new Net.Sync(p.getUUID(), s.coarse()));
                }
            }
            // Replaced on every pass, so the set only ever holds modded players in range now.
            NEAR.put(p.getUUID(), inRange);
        }
    }

    /** The latest stored frame of a player, for debugging. The server does not keep a history. */
    public static Net.Frame debugLatestFrame(UUID id) {
        return FRAME.get(id);
    }

    /** End of detail: beyond this, or in another level, viewers only see the coarse state. */
    static boolean isNear(ServerPlayer a, ServerPlayer b) {
        double d = Rules.INSTANCE.detailDistance;
        // Different levels never count as near. Squared distances skip the square root: 10 blocks
        // compares against 100.
        return a.level() == b.level() && a.distanceToSqr(b) <= d * d;
    }

    /** Send this player's full status to modded players in detail range, the coarse one to the rest. */
    static void relay(ServerPlayer from, Status s, boolean coarseChanged) {
        // Both packets are built once and shared by every receiver.
        Net.Sync full = new Net.Sync(from.getUUID(), s);
        Net.Sync coarse = new Net.Sync(from.getUUID(), s.coarse());
        for (ServerPlayer other : server(from).getPlayerList().getPlayers()) {
            if (other == from || !Platform.INSTANCE.playerHasMod(other)) {
                continue;
            }
            if (isNear(from, other)) {
                Platform.INSTANCE.sendToPlayer(other, full);
            } else if (coarseChanged) {
                // Out of detail range: only coarse changes get through, cursor moves do not.
                Platform.INSTANCE.sendToPlayer(other, coarse);
            }
        }
    }

    /** Sends the current rules to every player with the mod. */
    public static void syncRules(MinecraftServer server) {
        // One packet is shared by all receivers.
        Net.RulesSync packet = new Net.RulesSync(Rules.INSTANCE.toJson());
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            if (Platform.INSTANCE.playerHasMod(p)) {
                Platform.INSTANCE.sendToPlayer(p, packet);
            }
        }
    }

    /** The server a player is on. */
    private static MinecraftServer server(ServerPlayer p) {
        return p.level().getServer();
    }
}
