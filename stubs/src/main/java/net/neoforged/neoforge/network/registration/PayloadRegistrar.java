// Stand-in for NeoForge's payload registrar: a versioned channel set, optional or required.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

import standin.host.Payloads;

public class PayloadRegistrar {
    private final String version;
    private final boolean optional;

    public PayloadRegistrar(String version, boolean optional) {
        this.version = version;
        this.optional = optional;
    }

    /** A registrar whose channels a side without the mod may lack. */
    public PayloadRegistrar optional() {
        return new PayloadRegistrar(version, true);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // Any one non-optional registration marks every channel of the mod required, where
        // NeoForge checks each channel on its own.
        Payloads.required |= !optional;
        Payloads.register(Payloads.TO_SERVER, type, codec).handler = (p, player) -> handler.handle(p, () -> player);
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        Payloads.required |= !optional;
        Payloads.register(Payloads.TO_CLIENT, type, codec);
        return this;
    }
}
