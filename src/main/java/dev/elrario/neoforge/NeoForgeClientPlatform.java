/*
 * Implements ClientPlatform for NeoForge: it detects the mod on the server from the current
 * connection's channels and sends payloads through NeoForge's client packet distributor.
 */
package dev.elrario.neoforge;

import dev.elrario.Net;
import dev.elrario.client.ClientPlatform;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public class NeoForgeClientPlatform implements ClientPlatform {
    @Override
    public boolean serverHasMod() {
        ClientPacketListener c = Minecraft.getInstance().getConnection();
        // When no world is joined there is no connection, and the result is false. Update is a
        // server-bound channel that this mod registers.
        return c != null && c.hasChannel(Net.Update.TYPE);
    }

    @Override
    public void sendToServer(CustomPacketPayload payload) {
        ClientPacketDistributor.sendToServer(payload);
    }
}
