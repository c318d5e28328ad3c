// Stand-in for the game's basic buffer codecs, written from the mod's calls.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Byte> BYTE = StreamCodec.of((b, v) -> b.writeByte(v), ByteBuf::readByte);
    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    /** LEB128: 7 bits a byte, low bits first, high bit set while more follow. */
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((b, v) -> {
        int i = v;
        for (; (i & ~0x7F) != 0; i >>>= 7) b.writeByte(i & 0x7F | 0x80);
        b.writeByte(i);
    }, b -> {
        int v = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte x = b.readByte();
            v |= (x & 0x7F) << shift;
            if (x >= 0) return v;
        }
        throw new IllegalArgumentException("VarInt too big");
    });

    private ByteBufCodecs() {}

    /** Byte length as a VAR_INT, then UTF-8; over maxLength chars fails either way. */
    public static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((b, s) -> {
            check(s.length(), maxLength);
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            VAR_INT.encode(b, bytes.length);
            b.writeBytes(bytes);
        }, b -> {
            String s = b.readCharSequence(length(b, maxLength * 3), StandardCharsets.UTF_8).toString();
            check(s.length(), maxLength);
            return s;
        });
    }

    /** Length as a VAR_INT, then the bytes; over maxSize fails either way. */
    public static StreamCodec<ByteBuf, byte[]> byteArray(int maxSize) {
        return StreamCodec.of((b, a) -> {
            VAR_INT.encode(b, check(a.length, maxSize));
            b.writeBytes(a);
        }, b -> {
            byte[] a = new byte[length(b, maxSize)];
            b.readBytes(a);
            return a;
        });
    }

    private static int check(int n, int max) {
        if (n < 0 || n > max) throw new IllegalArgumentException("Length " + n + " outside 0.." + max);
        return n;
    }

    /** Reads a length, failing before the content if it is too big or past the end. */
    private static int length(ByteBuf b, int max) {
        int n = check(VAR_INT.decode(b), max);
        if (n > b.readableBytes()) throw new IllegalArgumentException("Length " + n + " past the end");
        return n;
    }
}
