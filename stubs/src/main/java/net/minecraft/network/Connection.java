// Stand-in for the link between one client and the integrated server. Payloads cross it as
// bytes, each side names the channels it takes, and every crossing is logged.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.jspecify.annotations.Nullable;

public class Connection {
    /** What the client end does with what arrives. */
    public interface ClientEnd {
        /** Decodes and handles a payload; returns it decoded, or null when nothing took it. */
        @Nullable CustomPacketPayload payload(Identifier id, ByteBuf bytes);

        void system(Component message);
    }

    public final String name;
    /** Channels the client and the server take, empty for a side without the mod. */
    public final Set<Identifier> clientChannels = new HashSet<>(), serverChannels = new HashSet<>();
    public final List<String> log = new ArrayList<>();
    public ClientEnd client;
    public ServerGamePacketListenerImpl server;

    public Connection(String name) {
        this.name = name;
    }

    public void toClient(Identifier id, ByteBuf bytes) {
        log.add("S->C " + name + " " + id + " " + client.payload(id, bytes));
    }

    public void toClientSystem(Component message) {
        log.add("S->C " + name + " chat: " + message.getString());
        client.system(message);
    }

    public void toServer(Identifier id, ByteBuf bytes) {
        log.add("C->S " + name + " " + id + " " + server.handleCustomPayload(id, bytes));
    }
}
