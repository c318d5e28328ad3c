// Host part: the client of another player, a stand-in connection with or without the mod. It
// sends payloads and commands and keeps the decoded payloads and chat lines it receives.
package standin.host;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

public class RemoteClient implements Connection.ClientEnd {
    public final Connection connection;
    public ServerPlayer player;
    public final List<CustomPacketPayload> received = new ArrayList<>();
    public final List<String> chat = new ArrayList<>();

    public RemoteClient(Connection connection) {
        this.connection = connection;
        connection.client = this;
    }

    /**
     * Decodes only and never runs the channel's handler; an unregistered id gives null and is not
     * kept, and a payload with bytes left over throws.
     */
    @Override
    public @Nullable CustomPacketPayload payload(Identifier id, ByteBuf bytes) {
        CustomPacketPayload p = Payloads.decodeOnClient(id, bytes);
        if (p != null) received.add(p);
        return p;
    }

    @Override
    public void system(Component message) {
        chat.add(message.getString());
    }

    public void send(CustomPacketPayload payload) {
        connection.toServer(payload.type().id(), Payloads.encode(Payloads.TO_SERVER, payload));
    }

    public void command(String command) {
        connection.server.handleChatCommand(command);
    }

    public <T> List<T> received(Class<T> type) {
        return received.stream().filter(type::isInstance).map(type::cast).toList();
    }
}
