// Stand-in for NeoForge's client-side payload sending.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... more) {
        Minecraft.getInstance().getConnection().send(payload);
        for (CustomPacketPayload p : more) Minecraft.getInstance().getConnection().send(p);
    }
}
