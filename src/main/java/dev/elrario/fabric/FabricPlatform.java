/*
 * Fabric side of Platform: config files live in the loader's config directory, a player counts as
 * modded when Fabric says their connection accepts the Sync payload type, and payloads go to a
 * single player through Fabric's server-play networking.
 */
package dev.elrario.fabric;

import dev.elrario.Net;
import dev.elrario.Platform;

import java.nio.file.Path;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public class FabricPlatform implements Platform {
    @Override
    public Path configDir() {
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public boolean playerHasMod(ServerPlayer player) {
        // The client-bound Sync channel marks a client that can receive this mod's payloads.
        return ServerPlayNetworking.canSend(player, Net.Sync.TYPE);
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        ServerPlayNetworking.send(player, payload);
    }
}
