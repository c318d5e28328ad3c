package dev.elrario;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * A player's busy status as others see it.
 *
 * @param activity see the activity constants
 * @param idle     0..3, 3 = dozing
 * @param heat     0..100
 * @param cursorX  last mouse position in the overlay, 0..100
 * @param cursorY  same, vertically
 * @param clicking mouse button held?
 * @param menu     identifier of the open menu, "" when none
 */
public record Status(byte activity, byte idle, byte heat, byte cursorX, byte cursorY, boolean clicking, String menu) {
    public static final byte AWAY = 7;
    public static final byte NOTHING = 0;
    public static final byte CHAT = 1;
    public static final byte COMMAND = 2;
    public static final byte SIGN = 3;
    public static final byte BOOK = 4;
    public static final byte MENU = 5;
    public static final byte PAUSED = 6;
    /** The command block screen. */
    public static final byte COMMAND_BLOCK = 8;
    /** Any other screen. */
    public static final byte OTHER = 9;

    /**
     * No activity and the cursor centred, so it equals its own coarse form. Relayed when a player
     * leaves.
     */
    public static final Status NONE = new Status(NOTHING, (byte) 0, (byte) 0, (byte) 50, (byte) 50, false, "");

    /**
     * Menu strings over 64 characters fail to decode.
     */
    public static final StreamCodec<ByteBuf, Status> CODEC = StreamCodec.composite(
            ByteBufCodecs.BYTE, Status::activity,
            ByteBufCodecs.BYTE, Status::idle,
            ByteBufCodecs.BYTE, Status::heat,
            ByteBufCodecs.BYTE, Status::cursorX,
            ByteBufCodecs.BYTE, Status::cursorY,
            ByteBufCodecs.BOOL, Status::clicking,
            ByteBufCodecs.stringUtf8(64), Status::menu,
            Status::new);

    /** Activities where the player is typing. */
    public boolean typing() {
        return typing(activity);
    }

    /** The same, for a bare activity value. */
    public static boolean typing(byte activity) {
        return activity == CHAT || activity == COMMAND || activity == SIGN || activity == BOOK || activity == COMMAND_BLOCK;
    }

    /** Activities with a screen whose frame may be relayed: menus, other screens and the pause screen. */
    public boolean screen() {
        return activity == MENU || activity == OTHER || activity == PAUSED;
    }

    /** The version given out of detail range: cursor centred, no click, the rest unchanged. */
    public Status coarse() {
        // Activity, idle, heat and menu stay, so out-of-range viewers still see what the player is
        // doing.
        return new Status(activity, idle, heat, (byte) 50, (byte) 50, false, menu);
    }

    /** Clamp everything that arrives to sane ranges. */
    public Status clamp() {
        // Anything other than up to 64 lowercase id characters becomes "unknown". Bytes are
        // signed, so a negative cursor clamps to 0.
        String safeMenu = menu.matches("[a-z0-9_.:/-]{0,64}") ? menu : "unknown";
        return new Status(
                (byte) Math.clamp(activity, NOTHING, OTHER),
                (byte) Math.clamp(idle, 0, 3),
                (byte) Math.clamp(heat, 0, 100),
                (byte) Math.clamp(cursorX, 0, 100),
                (byte) Math.clamp(cursorY, 0, 100),
                clicking,
                safeMenu);
    }
}
