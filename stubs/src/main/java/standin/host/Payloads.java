// Host part, standing in for the loaders' shared payload plumbing: the channels each loader's
// stand-in registers, by direction, with their codecs and handlers. Encoding and decoding go
// through the registered codec into a registry-aware netty buffer, as on a real connection.
package standin.host;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

public final class Payloads {
    /** A channel's codec and, once registered, its handler (given the sender on the server, null on the client). */
    public static final class Channel<T extends CustomPacketPayload> {
        final StreamCodec<? super RegistryFriendlyByteBuf, T> codec;
        public @Nullable BiConsumer<T, ServerPlayer> handler;

        Channel(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
            this.codec = codec;
        }
    }

    public static final Map<Identifier, Channel<?>> TO_SERVER = new HashMap<>(), TO_CLIENT = new HashMap<>();
    /** Set when a loader registered channels that both sides must have to connect. */
    public static boolean required;

    private Payloads() {}

    public static <T extends CustomPacketPayload> Channel<T> register(Map<Identifier, Channel<?>> direction,
            CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        @SuppressWarnings("unchecked")
        Channel<T> c = (Channel<T>) direction.computeIfAbsent(type.id(), k -> new Channel<>(codec));
        return c;
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> Channel<T> channel(Map<Identifier, Channel<?>> direction, CustomPacketPayload.Type<T> type) {
        Channel<T> c = (Channel<T>) direction.get(type.id());
        if (c == null) throw new IllegalStateException("Unregistered payload " + type.id());
        return c;
    }

    @SuppressWarnings("unchecked")
    public static ByteBuf encode(Map<Identifier, Channel<?>> direction, CustomPacketPayload payload) {
        Channel<CustomPacketPayload> c = (Channel<CustomPacketPayload>) channel(direction, payload.type());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.BUILTIN);
        c.codec.encode(buf, payload);
        return buf;
    }

    @SuppressWarnings("unchecked")
    private static @Nullable CustomPacketPayload receive(Map<Identifier, Channel<?>> direction, Identifier id, ByteBuf bytes,
            @Nullable ServerPlayer from, boolean decodeOnly) {
        Channel<CustomPacketPayload> c = (Channel<CustomPacketPayload>) direction.get(id);
        if (c == null) return null;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(bytes, RegistryAccess.BUILTIN);
        CustomPacketPayload p = c.codec.decode(buf);
        if (buf.isReadable()) throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes");
        if (!decodeOnly && c.handler != null) c.handler.accept(p, from);
        return p;
    }

    public static @Nullable CustomPacketPayload receiveOnServer(ServerPlayer from, Identifier id, ByteBuf bytes) {
        return receive(TO_SERVER, id, bytes, from, false);
    }

    public static @Nullable CustomPacketPayload receiveOnClient(Identifier id, ByteBuf bytes) {
        return receive(TO_CLIENT, id, bytes, null, false);
    }

    /** For the stand-in clients of other players, which only keep what they get. */
    public static @Nullable CustomPacketPayload decodeOnClient(Identifier id, ByteBuf bytes) {
        return receive(TO_CLIENT, id, bytes, null, true);
    }
}
