// Host part: does what Fabric Loader does at game start. Reads fabric.mod.json from the mod jar,
// creates the main, client and modmenu entry points, runs the first two, and fires Fabric API's
// events when the stand-in game reaches them.
package standin.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.zip.ZipFile;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityLevelChangeEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class FabricLauncher implements GameEvents {
    private final CommandDispatcher<FabricClientCommandSource> clientCommands = new CommandDispatcher<>();

    public static Host launch(Path modJar, Path gameDir) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        JsonObject meta;
        try (ZipFile jar = new ZipFile(modJar.toFile())) {
            meta = JsonParser.parseReader(new java.io.InputStreamReader(jar.getInputStream(jar.getEntry("fabric.mod.json")))).getAsJsonObject();
        }
        Language.loadNamespace(meta.get("id").getAsString());
        FabricLauncher loader = new FabricLauncher();
        Host host = new Host(loader);
        for (String key : new String[] {"main", "client", "modmenu"}) {
            // Each of the three keys must be present and hold class-name strings here, built with
            // a public no-argument constructor; Fabric Loader takes a missing key as no
            // entrypoints and also accepts entries that are objects with an adapter and a value.
            for (JsonElement e : meta.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                Object entrypoint = Class.forName(e.getAsString()).getDeclaredConstructor().newInstance();
                FabricLoader.getInstance().addEntrypoint(key, entrypoint);
                if (entrypoint instanceof ModInitializer m && key.equals("main")) m.onInitialize();
                if (entrypoint instanceof ClientModInitializer m && key.equals("client")) m.onInitializeClient();
            }
        }
        // Client commands are registered once, at launch, with an empty build context; Fabric API
        // registers them each time the server sends its command tree.
        ClientCommandRegistrationCallback.EVENT.invoker().register(loader.clientCommands, new net.minecraft.commands.CommandBuildContext() {});
        return host;
    }

    public static void main(String[] args) throws Exception {
        Session.play(launch(Path.of(args[0]), Path.of(args.length > 1 ? args[1] : "run")));
    }

    @Override
    public void serverStarting(MinecraftServer server) {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
    }

    @Override
    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new net.minecraft.commands.CommandBuildContext() {},
                Commands.CommandSelection.INTEGRATED);
    }

    @Override
    public void playerJoined(ServerPlayer player) {
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, player.connection::send, player.level().getServer());
    }

    @Override
    public void playerLeft(ServerPlayer player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, player.level().getServer());
    }

    @Override
    public void levelChanged(ServerPlayer player, ServerLevel from, ServerLevel to) {
        ServerEntityLevelChangeEvents.AFTER_PLAYER_CHANGE_LEVEL.invoker().afterChangeLevel(player, from, to);
    }

    @Override
    public void serverTickEnd(MinecraftServer server) {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
    }

    @Override
    public void clientTickEnd(Minecraft mc) {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
    }

    @Override
    public void clientDisconnect(Minecraft mc) {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(mc.getConnection(), mc);
    }

    @Override
    public boolean runClientCommand(String command) {
        if (clientCommands.getRoot().getChild(command.split(" ")[0]) == null) return false;
        FabricClientCommandSource source = Minecraft::getInstance;
        try {
            clientCommands.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendError(Component.literal(e.getMessage()));
        }
        return true;
    }
}
