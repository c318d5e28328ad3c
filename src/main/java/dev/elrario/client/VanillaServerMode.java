/*
 * Every 20 client ticks, stores each other player's position and rotation and the time since they
 * last moved or turned. That still time maps through the config thresholds to an idle level
 * written into Remote, with level 0 written as Status.NONE. Players gone from the level are
 * dropped and reset to NONE.
 */
package dev.elrario.client;

import dev.elrario.Status;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.util.Util;
import net.minecraft.world.phys.Vec3;

/**
 * Without the mod on the server, guesses other players' idle state from how
 * long they have stood still without turning.
 */
public final class VanillaServerMode {
    private record Seen(Vec3 pos, float yaw, float pitch, long sinceMs) {}

    private static final Map<UUID, Seen> SEEN = new HashMap<>();
    private static int ticks;

    private VanillaServerMode() {}

    public static void tick(Minecraft mc) {
        // With no level the check returns before ticks is advanced; otherwise one call in 20
        // proceeds.
        if (mc.level == null || ++ticks % 20 != 0) return;
        long now = Util.getMillis();
        Config cfg = Config.INSTANCE;
        for (AbstractClientPlayer p : mc.level.players()) {
            if (p == mc.player) continue;
            var old = SEEN.get(p.getUUID());
            // Any exact change of position, yaw or pitch restarts the still time; a newly seen
            // player starts at now.
            boolean still = old != null && old.pos().equals(p.position())
                    && old.yaw() == p.getYRot() && old.pitch() == p.getXRot();
            long since = still ? old.sinceMs() : now;
            SEEN.put(p.getUUID(), new Seen(p.position(), p.getYRot(), p.getXRot(), since));

            long s = (now - since) / 1000;
            // Thresholds are tested from sleep down; e.g. with 30, 60 and 120 seconds, 75 seconds
            // still gives level 2.
            byte idle = (byte) (s >= cfg.sleepAfterS ? 3 : s >= cfg.drowsyAfterS ? 2
                    : s >= cfg.fidgetAfterS ? 1 : 0);
            Remote.put(p.getUUID(), idle == 0 ? Status.NONE
                    : new Status(Status.NOTHING, idle, (byte) 0, (byte) 50, (byte) 50, false, ""));
        }
        // Players that left the level get their status cleared.
        SEEN.keySet().removeIf(id -> {
            if (mc.level.getPlayerByUUID(id) != null) return false;
            // Writing NONE before removal keeps a departed player's idle state from lingering in
            // Remote.
            Remote.put(id, Status.NONE);
            return true;
        });
    }

    /**
     * Statuses already put into Remote are left untouched.
     */
    public static void clear() {
        SEEN.clear();
    }
}
