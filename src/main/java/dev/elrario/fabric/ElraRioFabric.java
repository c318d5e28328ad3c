/*
 * Registers the mod's payload types with Fabric in both directions and routes each serverbound
 * payload, together with its sending player, to a BusyServer handler. It also forwards server
 * start, join, disconnect, dimension change, end-of-tick and command registration into BusyServer
 * and BusyCommands. Fabric runs onInitialize once at load, before any connection exists. Type
 * registration comes first because Fabric needs a payload type's codec before a receiver can be
 * bound to it.
 */
package dev.elrario.fabric;

import dev.elrario.BusyCommands;
import dev.elrario.BusyServer;
import dev.elrario.Net;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityLevelChangeEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

/** Shared wiring: registers payload types and hooks the server-side events. */
public class ElraRioFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // The first three types travel from client to server; the four clientbound types after
        // them are the only ones the server can send back.
        PayloadTypeRegistry.serverboundPlay().register(Net.Update.TYPE, Net.Update.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(Net.ScreenUpload.TYPE, Net.ScreenUpload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(Net.ItemMove.TYPE, Net.ItemMove.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(Net.Sync.TYPE, Net.Sync.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(Net.RulesSync.TYPE, Net.RulesSync.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(Net.ScreenSync.TYPE, Net.ScreenSync.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(Net.ItemSync.TYPE, Net.ItemSync.CODEC);

        // Handlers get only the sending player and the decoded payload; the rest of the networking
        // context is dropped.
        ServerPlayNetworking.registerGlobalReceiver(Net.Update.TYPE, (payload, context) -> BusyServer.onUpdate(context.player(), payload));
        ServerPlayNetworking.registerGlobalReceiver(Net.ScreenUpload.TYPE, (payload, context) -> BusyServer.onScreen(context.player(), payload));
        ServerPlayNetworking.registerGlobalReceiver(Net.ItemMove.TYPE, (payload, context) -> BusyServer.onItem(context.player(), payload));

        // Server start fires before any player can join, so onStart precedes every onJoin.
        ServerLifecycleEvents.SERVER_STARTING.register(server -> BusyServer.onStart());
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> BusyServer.onJoin(handler.player));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> BusyServer.onLeave(handler.player));
        // Both levels are discarded; onDimension sees only the player, already in the new level.
        ServerEntityLevelChangeEvents.AFTER_PLAYER_CHANGE_LEVEL.register((player, from, to) -> BusyServer.onDimension(player));
        // The MinecraftServer is passed to onTick once per tick, after that tick's work.
        ServerTickEvents.END_SERVER_TICK.register(BusyServer::onTick);
        CommandRegistrationCallback.EVENT.register((dispatcher, ctx, selection) -> BusyCommands.register(dispatcher));
    }
}
