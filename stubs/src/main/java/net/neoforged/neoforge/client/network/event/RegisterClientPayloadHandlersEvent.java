// Stand-in for NeoForge's mod bus event that attaches client handlers to declared payloads.
package net.neoforged.neoforge.client.network.event;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

import standin.host.Payloads;

public class RegisterClientPayloadHandlersEvent extends Event {
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
        Payloads.channel(Payloads.TO_CLIENT, type).handler =
                (p, ignored) -> handler.handle(p, () -> net.minecraft.client.Minecraft.getInstance().player);
    }
}
