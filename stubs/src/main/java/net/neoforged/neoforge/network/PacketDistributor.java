// Stand-in for NeoForge's server-side payload sending.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        // Sends extras one by one; NeoForge bundles them.
        player.connection.send(payload);
        for (CustomPacketPayload p : more) player.connection.send(p);
    }
}
