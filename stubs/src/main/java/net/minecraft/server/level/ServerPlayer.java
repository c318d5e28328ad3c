// Stand-in for a player on the integrated server, with its connection.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public void sendSystemMessage(Component message) {
        connection.connection.toClientSystem(message);
    }

    public CommandSourceStack createCommandSourceStack() {
        boolean op = level().getServer().getPlayerList().isOp(getGameProfile());
        return new CommandSourceStack(this::sendSystemMessage, op ? 4 : 0, level().getServer(), this);
    }

    /** Moves to another level, as a portal would, and tells the loader. */
    public void teleport(ServerLevel to) {
        ServerLevel from = level();
        setLevel(to);
        standin.host.Host.events().levelChanged(this, from, to);
    }
}
