// Stand-in for Fabric API's payload type registry, one per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import standin.host.Payloads;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> SERVERBOUND = new PayloadTypeRegistry<>(Payloads.TO_SERVER),
            CLIENTBOUND = new PayloadTypeRegistry<>(Payloads.TO_CLIENT);
    private final Map<Identifier, Payloads.Channel<?>> direction;

    private PayloadTypeRegistry(Map<Identifier, Payloads.Channel<?>> direction) {
        this.direction = direction;
    }

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> serverboundPlay() {
        return SERVERBOUND;
    }

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() {
        return CLIENTBOUND;
    }

    /**
     * Returns nothing, while Fabric API's register returns the CustomPacketPayload.TypeAndCodec it
     * records.
     */
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        Payloads.register(direction, type, codec);
    }
}
