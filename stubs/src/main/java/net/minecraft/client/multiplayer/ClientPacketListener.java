// Stand-in for the client side of the connection: tab list, channels, payloads, chat and commands.
package net.minecraft.client.multiplayer;

import io.netty.buffer.ByteBuf;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

import standin.host.Host;
import standin.host.Payloads;

public class ClientPacketListener implements Connection.ClientEnd {
    public final Connection connection;
    private final Minecraft minecraft;
    private final Map<UUID, PlayerInfo> playerInfo = new LinkedHashMap<>();

    public ClientPacketListener(Minecraft minecraft, Connection connection) {
        this.minecraft = minecraft;
        this.connection = connection;
        connection.client = this;
    }

    public @Nullable PlayerInfo getPlayerInfo(UUID id) {
        return playerInfo.get(id);
    }

    public Collection<PlayerInfo> getOnlinePlayers() {
        return playerInfo.values();
    }

    public void updatePlayerInfo(com.mojang.authlib.GameProfile profile, boolean add) {
        if (add) playerInfo.put(profile.id(), new PlayerInfo(profile));
        else playerInfo.remove(profile.id());
    }

    public RegistryAccess registryAccess() {
        // A fixed registry set; the game's comes from the server during configuration.
        return RegistryAccess.BUILTIN;
    }

    /** Whether the server registered this channel. */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return connection.serverChannels.contains(type.id());
    }

    public void send(CustomPacketPayload payload) {
        connection.toServer(payload.type().id(), Payloads.encode(Payloads.TO_SERVER, payload));
    }

    @Override
    public @Nullable CustomPacketPayload payload(Identifier id, ByteBuf bytes) {
        return Payloads.receiveOnClient(id, bytes);
    }

    @Override
    public void system(Component message) {
        minecraft.gui.getChat().addMessage(message);
    }

    /** A typed command: a client command when one takes it, else the server's. */
    public void sendCommand(String command) {
        if (!Host.events().runClientCommand(command)) connection.server.handleChatCommand(command);
    }

    public void sendChat(String message) {
        // Hands the text straight to the server object, with no packet and no message signing as
        // in the game.
        connection.server.handleChat(message);
    }
}
