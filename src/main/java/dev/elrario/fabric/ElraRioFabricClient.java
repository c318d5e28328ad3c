/*
 * Binds each clientbound payload to its BusyClient handler, ticks BusyClient at the end of every
 * client tick, tells it when the connection drops, and registers the client-only /bb command tree.
 * These commands run and answer entirely on the client, so no server round trip is involved. The
 * tree offers /bb privacy <preset>, /bb reload and /bb settings; /bb on its own has no executes,
 * so Brigadier rejects it as incomplete.
 */
package dev.elrario.fabric;

import com.mojang.brigadier.arguments.StringArgumentType;

import dev.elrario.Net;
import dev.elrario.client.BusyClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.chat.Component;

/** Client wiring: applies sync payloads and registers the /bb client commands. */
public class ElraRioFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Each handler gets only the decoded payload; the network context is ignored.
        ClientPlayNetworking.registerGlobalReceiver(Net.Sync.TYPE, (payload, context) -> BusyClient.onSync(payload));
        ClientPlayNetworking.registerGlobalReceiver(Net.RulesSync.TYPE, (payload, context) -> BusyClient.onRules(payload));
        ClientPlayNetworking.registerGlobalReceiver(Net.ScreenSync.TYPE, (payload, context) -> BusyClient.onScreen(payload));
        ClientPlayNetworking.registerGlobalReceiver(Net.ItemSync.TYPE, (payload, context) -> BusyClient.onItem(payload));
        ClientTickEvents.END_CLIENT_TICK.register(BusyClient::onTick);
        // Only the client instance is passed on; the connection handler is dropped.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, mc) -> BusyClient.onDisconnect(mc));

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, context) -> dispatcher.register(ClientCommands.literal("bb")
                .then(ClientCommands.literal("privacy").then(ClientCommands.argument("preset", StringArgumentType.word())
                        .suggests((c, b) -> {
                            // These are only tab-completion hints: word() accepts any single word,
                            // so BusyClient.preset is the real check and may reject a suggested or
                            // unsuggested name alike.
                            b.suggest("open");
                            b.suggest("basics");
                            b.suggest("poker");
                            return b.buildFuture();
                        })
                        .executes(c -> {
                            String name = StringArgumentType.getString(c, "preset");
                            // On a false result the error is sent and 0 is returned, so the
                            // command counts as failed and no feedback message follows.
                            if (!BusyClient.preset(name)) {
                                c.getSource().sendError(Component.literal("Unknown preset. Use open, basics or poker."));
                                return 0;
                            }
                            // The translation key is built from the raw name, so every accepted
                            // preset needs a elrario.preset.<name> entry.
                            c.getSource().sendFeedback(Component.translatable("elrario.preset.set",
                                    Component.translatable("elrario.preset." + name)));
                            // Returning 1 reports one successful execution to Brigadier.
                            return 1;
                        })))
                .then(ClientCommands.literal("reload").executes(c -> {
                    BusyClient.reload();
                    c.getSource().sendFeedback(Component.translatable("elrario.reloaded"));
                    return 1;
                }))
                // no feedback message: the settings screen opening is the response
                .then(ClientCommands.literal("settings").executes(c -> {
                    // Opening happens on a later tick because the chat screen that ran the command
                    // is still closing and would replace a screen set here.
                    BusyClient.openSettingsNextTick();
                    return 1;
                }))));
    }
}
