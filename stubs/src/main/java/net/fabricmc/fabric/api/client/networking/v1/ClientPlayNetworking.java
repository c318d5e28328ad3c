// Stand-in for Fabric API's client-side play networking.
package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import standin.host.Payloads;

public final class ClientPlayNetworking {
    public interface Context {
        Minecraft client();
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        // This replaces any earlier receiver for the type and returns true, unlike Fabric API,
        // which keeps the first and returns false.
        Payloads.channel(Payloads.TO_CLIENT, type).handler = (p, ignored) -> handler.receive(p, Minecraft::getInstance);
        return true;
    }

    /** Whether the server registered this channel; false with no connection. */
    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        var c = Minecraft.getInstance().getConnection();
        return c != null && c.hasChannel(type);
    }

    public static void send(CustomPacketPayload payload) {
        Minecraft.getInstance().getConnection().send(payload);
    }
}
