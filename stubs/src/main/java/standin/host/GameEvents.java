// Host part: the moments at which the stand-in game calls into the loader, which fires its own
// events then. Each loader's launcher implements it.
package standin.host;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public interface GameEvents {
    void serverStarting(MinecraftServer server);

    void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher);

    void playerJoined(ServerPlayer player);

    void playerLeft(ServerPlayer player);

    void levelChanged(ServerPlayer player, ServerLevel from, ServerLevel to);

    void serverTickEnd(MinecraftServer server);

    void clientTickEnd(Minecraft mc);

    void clientDisconnect(Minecraft mc);

    /** Runs a typed command as a client command; false when none takes it. */
    boolean runClientCommand(String command);
}
