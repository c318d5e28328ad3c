/*
 * Handles the client side. init registers BusyClient handlers for the four client-bound payloads
 * on the mod bus and registers SettingsScreen as the mod's config screen. It passes client ticks
 * and logout events to BusyClient and registers a client-side /bb command with privacy, reload and
 * settings subcommands.
 */
package dev.elrario.neoforge;

import com.mojang.brigadier.arguments.StringArgumentType;

import dev.elrario.Net;
import dev.elrario.client.BusyClient;
import dev.elrario.client.SettingsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;

/** Client-only wiring; loaded only on the physical client via {@code dist.isClient()}. */
final class ElraRioNeoForgeClient {
    /**
     * Only the static init is used, so the class is never instantiated.
     */
    private ElraRioNeoForgeClient() {}

    static void init(IEventBus modBus, ModContainer container) {
        // Each TYPE here matches a playToClient declaration in ElraRioNeoForge.registerPayloads.
        // The context argument is ignored, so each handler receives only the payload.
        modBus.addListener(RegisterClientPayloadHandlersEvent.class, e -> {
            e.register(Net.Sync.TYPE, (p, ctx) -> BusyClient.onSync(p));
            e.register(Net.RulesSync.TYPE, (p, ctx) -> BusyClient.onRules(p));
            e.register(Net.ScreenSync.TYPE, (p, ctx) -> BusyClient.onScreen(p));
            e.register(Net.ItemSync.TYPE, (p, ctx) -> BusyClient.onItem(p));
        });

        // parent is the screen the settings screen opens from, and a new SettingsScreen is built
        // on each request.
        container.registerExtensionPoint(IConfigScreenFactory.class, (c, parent) -> new SettingsScreen(parent));

        // The Post phase fires after each client tick and passes the current Minecraft instance.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class,
                e -> BusyClient.onTick(Minecraft.getInstance()));
        NeoForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingOut.class,
                e -> BusyClient.onDisconnect(Minecraft.getInstance()));
        // Commands on the client dispatcher run on the client, so /bb works even when the server
        // does not have the mod.
        NeoForge.EVENT_BUS.addListener(RegisterClientCommandsEvent.class, e -> e.getDispatcher().register(
                Commands.literal("bb")
                        .then(Commands.literal("privacy").then(Commands.argument("preset", StringArgumentType.word())
                                .suggests((c, b) -> {
                                    // These suggestions are only completions. word() accepts any
                                    // single word, so BusyClient.preset must reject unknown names.
                                    b.suggest("open");
                                    b.suggest("basics");
                                    b.suggest("poker");
                                    return b.buildFuture();
                                })
                                .executes(c -> {
                                    String name = StringArgumentType.getString(c, "preset");
                                    // A false result means the name was not accepted, and
                                    // returning 0 tells Brigadier the command failed.
                                    if (!BusyClient.preset(name)) {
                                        c.getSource().sendFailure(Component.literal("Unknown preset. Use open, basics or poker."));
                                        return 0;
                                    }
                                    // The translation key is built from the raw argument, for
                                    // example "elrario.preset.poker".
                                    c.getSource().sendSuccess(() ->
                                            Component.translatable("elrario.preset.set",
                                                    Component.translatable("elrario.preset." + name)), false);
                                    // A result of 1 reports success to Brigadier.
                                    return 1;
                                })))
                        .then(Commands.literal("reload").executes(c -> {
                            BusyClient.reload();
                            // The confirmation is sent after BusyClient.reload returns.
                            c.getSource().sendSuccess(() -> Component.translatable("elrario.reloaded"), false);
                            return 1;
                        }))
                        .then(Commands.literal("settings").executes(c -> {
                            BusyClient.openSettingsNextTick();
                            // This subcommand reports success without any chat message.
                            return 1;
                        }))));
    }
}
