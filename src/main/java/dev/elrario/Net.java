/*
 * Declares the mod's custom network payloads and how each is written to the wire. Every payload
 * record pairs a Type, whose id sits under the mod namespace, with a StreamCodec. Clients send
 * Update, ScreenUpload and ItemMove, and the server answers with Sync, RulesSync, ScreenSync and
 * ItemSync. Each relayed record puts a player UUID in front so the receiver knows whose status,
 * frame or stack it is. Frame is not a payload itself but is shared by the upload and relay
 * packets. The item codecs take RegistryFriendlyByteBuf because stack encoding needs registry
 * access.
 */
package dev.elrario;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;

/** The custom payloads, shared by server and client. */
public final class Net {
    /** Largest frame accepted. */
    public static final int MAX_FRAME_BYTES = 24 * 1024;

    private Net() {}

    /** Client -> server: my current status. The server relays it to nearby players. */
    public record Update(Status status) implements CustomPacketPayload {
        /**
         * The id becomes elrario:update through ElraRio.id; sender and receiver must register the
         * same id for this payload.
         */
        public static final Type<Update> TYPE = new Type<>(ElraRio.id("update"));
        /**
         * The wire form is exactly a Status; map only wraps it in Update on decode and unwraps it
         * on encode.
         */
        public static final StreamCodec<ByteBuf, Update> CODEC =
                Status.CODEC.map(Update::new, Update::status);

        @Override
        public Type<Update> type() {
            return TYPE;
        }
    }

    /** Server -> client: the relayed status of another player. */
    public record Sync(UUID player, Status status) implements CustomPacketPayload {
        public static final Type<Sync> TYPE = new Type<>(ElraRio.id("sync"));
        /**
         * Composite writes fields in the listed order, so the UUID precedes the status on the wire
         * and the decoder reads them back in the same order.
         */
        public static final StreamCodec<ByteBuf, Sync> CODEC = StreamCodec.composite(
                UUIDUtil.STREAM_CODEC, Sync::player,
                Status.CODEC, Sync::status,
                Sync::new);

        @Override
        public Type<Sync> type() {
            return TYPE;
        }
    }

    /** Server -> client: the rules currently in effect. */
    public record RulesSync(String json) implements CustomPacketPayload {
        public static final Type<RulesSync> TYPE = new Type<>(ElraRio.id("rules"));
        /**
         * The JSON string is capped at 8192 characters, so a rules object that grows past that,
         * for example a very long forceOff list, cannot be encoded.
         */
        public static final StreamCodec<ByteBuf, RulesSync> CODEC =
                ByteBufCodecs.stringUtf8(8192).map(RulesSync::new, RulesSync::json);

        @Override
        public Type<RulesSync> type() {
            return TYPE;
        }
    }

    /** One compressed screen frame, with its crop shape and mask bounds. */
    public record Frame(byte[] jpeg, boolean round, int maskX, int maskY, int maskW, int maskH) {
        /**
         * The jpeg bytes are capped at MAX_FRAME_BYTES (24 * 1024 = 24576). The mask values are
         * VAR_INT, so small non-negative numbers take a single byte.
         */
        public static final StreamCodec<ByteBuf, Frame> CODEC = StreamCodec.composite(
                ByteBufCodecs.byteArray(MAX_FRAME_BYTES), Frame::jpeg,
                ByteBufCodecs.BOOL, Frame::round,
                ByteBufCodecs.VAR_INT, Frame::maskX,
                ByteBufCodecs.VAR_INT, Frame::maskY,
                ByteBufCodecs.VAR_INT, Frame::maskW,
                ByteBufCodecs.VAR_INT, Frame::maskH,
                Frame::new);
    }

    /** Client -> server: my latest screen frame. */
    public record ScreenUpload(Frame frame) implements CustomPacketPayload {
        /**
         * The upload uses "screen" and the relay below uses "screen_sync", so the two directions
         * stay separate payload types even though both carry a Frame.
         */
        public static final Type<ScreenUpload> TYPE = new Type<>(ElraRio.id("screen"));
        public static final StreamCodec<ByteBuf, ScreenUpload> CODEC =
                Frame.CODEC.map(ScreenUpload::new, ScreenUpload::frame);

        @Override
        public Type<ScreenUpload> type() {
            return TYPE;
        }
    }

    /** Server -> client: the latest frame from a nearby player. */
    public record ScreenSync(UUID player, Frame frame) implements CustomPacketPayload {
        public static final Type<ScreenSync> TYPE = new Type<>(ElraRio.id("screen_sync"));
        public static final StreamCodec<ByteBuf, ScreenSync> CODEC = StreamCodec.composite(
                UUIDUtil.STREAM_CODEC, ScreenSync::player,
                Frame.CODEC, ScreenSync::frame,
                ScreenSync::new);

        @Override
        public Type<ScreenSync> type() {
            return TYPE;
        }
    }

    /** Client -> server: this player moved an item stack, into a container or out of it. */
    public record ItemMove(ItemStack stack, boolean intoContainer) implements CustomPacketPayload {
        public static final Type<ItemMove> TYPE = new Type<>(ElraRio.id("item"));
        /**
         * The untrusted stack codec is used because this stack arrives from a client; an empty
         * stack still decodes, and BusyServer.onItem discards it.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ItemMove> CODEC = StreamCodec.composite(
                ItemStack.OPTIONAL_UNTRUSTED_STREAM_CODEC, ItemMove::stack,
                ByteBufCodecs.BOOL, ItemMove::intoContainer,
                ItemMove::new);

        @Override
        public Type<ItemMove> type() {
            return TYPE;
        }
    }

    /** Server -> client: a nearby player moved that stack. */
    public record ItemSync(UUID player, ItemStack stack, boolean intoContainer) implements CustomPacketPayload {
        public static final Type<ItemSync> TYPE = new Type<>(ElraRio.id("item_sync"));
        /**
         * The relay, sent by the server, uses the ordinary optional stack codec and places the
         * mover's UUID first.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ItemSync> CODEC = StreamCodec.composite(
                UUIDUtil.STREAM_CODEC, ItemSync::player,
                ItemStack.OPTIONAL_STREAM_CODEC, ItemSync::stack,
                ByteBufCodecs.BOOL, ItemSync::intoContainer,
                ItemSync::new);

        @Override
        public Type<ItemSync> type() {
            return TYPE;
        }
    }
}
