// Stand-in for the integrated server: levels, players, commands and the tick loop.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

import standin.host.Host;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final Map<Identifier, ServerLevel> levels = new LinkedHashMap<>();
    private int tickCount;
    public final java.util.List<String> log = new java.util.ArrayList<>();

    /**
     * Only the overworld and the nether are created here; the game also creates the end.
     */
    public MinecraftServer() {
        for (String dim : new String[] {"overworld", "the_nether"}) {
            Identifier id = Identifier.parse(dim);
            levels.put(id, new ServerLevel(this, id));
        }
    }

    /** Fires the loader's starting and command registration events, as the game does. */
    public void start() {
        Host.events().serverStarting(this);
        Host.events().registerCommands(commands.getDispatcher());
    }

    public ServerLevel overworld() {
        return levels.get(Identifier.parse("overworld"));
    }

    public ServerLevel getLevel(Identifier id) {
        return levels.get(id);
    }

    public int getTickCount() {
        return tickCount;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    /**
     * This only counts the tick and fires the tick-end event; the game's tick also runs levels and
     * connections.
     */
    public void tick() {
        tickCount++;
        Host.events().serverTickEnd(this);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(m -> log.add(m.getString()), 4, this, null);
    }

    public void sendSystemMessage(Component message) {
        log.add(message.getString());
    }
}
