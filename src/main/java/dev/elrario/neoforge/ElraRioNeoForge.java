/*
 * Connects the mod to NeoForge. The constructor, which the loader calls, puts payload registration
 * on the mod bus and adds server start, player login, logout and dimension change, server tick and
 * command registration listeners on the game bus, each passing its event to BusyServer or
 * BusyCommands. On the client distribution it also calls ElraRioNeoForgeClient.init.
 * registerPayloads registers the payloads under version "1" as optional. It binds three
 * server-bound payloads to BusyServer handlers and declares four client-bound ones.
 */
package dev.elrario.neoforge;

import dev.elrario.BusyCommands;
import dev.elrario.BusyServer;
import dev.elrario.Net;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("elrario")
public class ElraRioNeoForge {

    public ElraRioNeoForge(IEventBus modBus, ModContainer container, Dist dist) {
        // Payload registration is a mod-bus event, so it goes on modBus and not on
        // NeoForge.EVENT_BUS.
        modBus.addListener(RegisterPayloadHandlersEvent.class, ElraRioNeoForge::registerPayloads);

        NeoForge.EVENT_BUS.addListener(ServerStartingEvent.class, e -> BusyServer.onStart());
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedInEvent.class, e -> {
            // The pattern match passes on only ServerPlayer entities; an event for any other
            // player type is ignored.
            if (e.getEntity() instanceof ServerPlayer p) BusyServer.onJoin(p);
        });
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedOutEvent.class, e -> {
            if (e.getEntity() instanceof ServerPlayer p) BusyServer.onLeave(p);
        });
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerChangedDimensionEvent.class, e -> {
            if (e.getEntity() instanceof ServerPlayer p) BusyServer.onDimension(p);
        });
        // The Post phase fires after the server has run its tick.
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, e -> BusyServer.onTick(e.getServer()));

        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class,
                e -> BusyCommands.register(e.getDispatcher()));

        // ElraRioNeoForgeClient is referenced only inside this branch, so a dedicated server never
        // initializes it or the client types it uses.
        if (dist.isClient()) {
            ElraRioNeoForgeClient.init(modBus, container);
        }
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // With optional(), a connection can go ahead even when the other side lacks these
        // channels.
        PayloadRegistrar r = event.registrar("1").optional();

        // The casts hold because playToServer handlers run on the server, where ctx.player() is
        // the ServerPlayer that sent the payload.
        r.playToServer(Net.Update.TYPE, Net.Update.CODEC,
                (p, ctx) -> BusyServer.onUpdate((ServerPlayer) ctx.player(), p));
        r.playToServer(Net.ScreenUpload.TYPE, Net.ScreenUpload.CODEC,
                (p, ctx) -> BusyServer.onScreen((ServerPlayer) ctx.player(), p));
        r.playToServer(Net.ItemMove.TYPE, Net.ItemMove.CODEC,
                (p, ctx) -> BusyServer.onItem((ServerPlayer) ctx.player(), p));

        // Client-bound payloads are only declared here. Their handlers are attached in
        // ElraRioNeoForgeClient.
        r.playToClient(Net.Sync.TYPE, Net.Sync.CODEC);
        r.playToClient(Net.RulesSync.TYPE, Net.RulesSync.CODEC);
        r.playToClient(Net.ScreenSync.TYPE, Net.ScreenSync.CODEC);
        r.playToClient(Net.ItemSync.TYPE, Net.ItemSync.CODEC);
    }
}
