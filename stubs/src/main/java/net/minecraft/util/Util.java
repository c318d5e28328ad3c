// Stand-in for the game's Util clock, written from the mod's calls.
package net.minecraft.util;

import java.util.function.LongSupplier;

public final class Util {
    /** Nanosecond clock; tests and the stand-in host replace it to move time. */
    public static LongSupplier timeSource = System::nanoTime;

    public static long getMillis() {
        return timeSource.getAsLong() / 1_000_000L;
    }
}
