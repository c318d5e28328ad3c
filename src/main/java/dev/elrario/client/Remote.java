/*
 * Keeps the latest status of each remote player by UUID, along with timing that Poses uses for
 * blending. put records when an activity began, when the player last woke and what came before.
 * cursor eases each player's reported cursor over time. Both maps are concurrent and are emptied
 * together by clear.
 */
package dev.elrario.client;

import dev.elrario.Status;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.util.Util;

public final class Remote {

    public record Entry(Status status, long sinceMs, long wokeMs, Status prev) {}

    private static final Map<UUID, Entry> MAP = new ConcurrentHashMap<>();

    private Remote() {}

    public static void put(UUID id, Status s) {
        // compute runs atomically per key. An identical status returns the old entry, so no timer
        // restarts; staying on the same activity, or moving between two screens, keeps sinceMs and
        // prev. A new player starts with wokeMs 0 and prev NONE.
        MAP.compute(id, (k, old) -> {
            if (old != null && old.status().equals(s)) return old;
            long now = Util.getMillis();
            boolean same = old != null && (old.status().activity() == s.activity()
                    || (old.status().screen() && s.screen()));
            // Only going from idle 3 (sleeping) to idle 0 stamps a new wake time.
            boolean woke = old != null && old.status().idle() == 3 && s.idle() == 0;
            return new Entry(s,
                    same ? old.sinceMs() : now,
                    woke ? now : old == null ? 0 : old.wokeMs(),
                    same ? old.prev() : (old == null ? Status.NONE : old.status()));
        });
    }

    public static Entry get(UUID id) {
        return MAP.get(id);
    }

    public static Map<UUID, Entry> all() {
        // The live map, not a copy: callers see later updates and removals.
        return MAP;
    }

    /** Smoothed cursor for a remote player, eased toward the last reported position. */
    private static final Map<UUID, Glide> GLIDE = new ConcurrentHashMap<>();

    private static final class Glide {
        float x = 0.5f, y = 0.5f;
        long ms;
    }

    /**
     * Takes cursor percentages 0 to 100 down to 0 to 1. Weight a = 1 − e^(−dt/60), so dt = 60 ms
     * moves about 63% of the way; gaps over 500 ms, including the first call with ms = 0, jump
     * straight to the target.
     */
    public static float[] cursor(UUID id, Status s) {
        Glide g = GLIDE.computeIfAbsent(id, k -> new Glide());
        long now = Util.getMillis();
        // Exponential easing; after a long gap jump straight to the target.
        float a = now - g.ms > 500 ? 1f : 1f - (float) Math.exp((g.ms - now) / 60f);
        g.x += (s.cursorX() / 100f - g.x) * a;
        g.y += (s.cursorY() / 100f - g.y) * a;
        g.ms = now;
        return new float[]{g.x, g.y};
    }

    public static void clear() {
        MAP.clear();
        GLIDE.clear();
    }
}
