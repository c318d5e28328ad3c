package dev.elrario.fabric;

import dev.elrario.Net;
import dev.elrario.client.ClientPlatform;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class FabricClientPlatform implements ClientPlatform {
    /**
     * getConnection is null when no world is joined, such as on the title screen.
     */
    @Override
    public boolean serverHasMod() {
        // canSend requires the connection to have registered Net.Update — which
        // only happens when the server tells us it handles it. No server mod, no
        // packets.
        return Minecraft.getInstance().getConnection() != null
                && ClientPlayNetworking.canSend(Net.Update.TYPE);
    }

    @Override
    public void sendToServer(CustomPacketPayload payload) {
        // This sends on the current connection. serverHasMod tells whether the server handles
        // these payloads.
        ClientPlayNetworking.send(payload);
    }
}
