// Stand-in for who runs a command: output, permission level, server and player.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

/**
 * Broadcasts plain literal text to every other operator, unlike the game's, which sends a grey
 * italic translated line and first checks game rules and whether the source is silent.
 */
public class CommandSourceStack {
    private final CommandSource output;
    private final int permission;
    private final @Nullable MinecraftServer server;
    private final @Nullable ServerPlayer player;

    public CommandSourceStack(CommandSource output, int permission, @Nullable MinecraftServer server, @Nullable ServerPlayer player) {
        this.output = output;
        this.permission = permission;
        this.server = server;
        this.player = player;
    }

    public boolean hasPermission(int level) {
        return permission >= level;
    }

    public @Nullable MinecraftServer getServer() {
        return server;
    }

    public @Nullable ServerPlayer getPlayer() {
        return player;
    }

    /** Tells the caller; with broadcast, the other operators on the server see it too. */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        Component m = message.get();
        output.sendSystemMessage(m);
        if (broadcast && server != null) {
            for (ServerPlayer op : server.getPlayerList().getPlayers()) {
                if (op != player && server.getPlayerList().isOp(op.getGameProfile())) {
                    op.sendSystemMessage(Component.literal("[" + (player == null ? "Server" : player.getGameProfile().name()) + ": ").append(m).append("]"));
                }
            }
        }
    }

    public void sendFailure(Component message) {
        output.sendSystemMessage(Component.literal("").append(message).withStyle(ChatFormatting.RED));
    }
}
