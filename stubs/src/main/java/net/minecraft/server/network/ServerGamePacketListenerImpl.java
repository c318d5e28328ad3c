// Stand-in for the server side of one player's connection: payloads out, commands and payloads in.
package net.minecraft.server.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

import standin.host.Payloads;

public class ServerGamePacketListenerImpl {
    public final Connection connection;
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(Connection connection, ServerPlayer player) {
        this.connection = connection;
        this.player = player;
        connection.server = this;
    }

    /** Whether the client registered this channel. */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return connection.clientChannels.contains(type.id());
    }

    public void send(CustomPacketPayload payload) {
        connection.toClient(payload.type().id(), Payloads.encode(Payloads.TO_CLIENT, payload));
    }

    public CustomPacketPayload handleCustomPayload(net.minecraft.resources.Identifier id, ByteBuf bytes) {
        return Payloads.receiveOnServer(player, id, bytes);
    }

    public void handleChatCommand(String command) {
        player.level().getServer().getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    /**
     * Chat goes out as a plain system line "<name> message", unlike the game, which sends signed
     * player chat.
     */
    public void handleChat(String message) {
        player.level().getServer().getPlayerList().broadcastSystemMessage(
                net.minecraft.network.chat.Component.literal("<" + player.getGameProfile().name() + "> " + message), false);
    }
}
