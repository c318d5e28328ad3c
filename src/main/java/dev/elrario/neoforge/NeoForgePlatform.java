/*
 * Implements the server-side Platform for NeoForge. It returns the loader's config directory,
 * detects the mod on each player's connection and sends payloads to single players through
 * PacketDistributor.
 */
package dev.elrario.neoforge;

import dev.elrario.Net;
import dev.elrario.Platform;

import java.nio.file.Path;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.PacketDistributor;

public class NeoForgePlatform implements Platform {
    @Override
    public Path configDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public boolean playerHasMod(ServerPlayer player) {
        // Sync is a client-bound channel, so its presence shows the client can receive the mod's
        // sync payloads. A player with a null connection counts as not having the mod.
        return player.connection != null && player.connection.hasChannel(Net.Sync.TYPE);
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }
}
