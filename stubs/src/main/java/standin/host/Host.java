// Host part: the stand-in game in one JVM. An integrated server, this client and the clients of
// further players; it ticks them, mirrors the server's players into this client's level and tab
// list, and fires the loader's events through GameEvents at the moments the game would.
package standin.host;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Util;

import org.jspecify.annotations.Nullable;

public final class Host {
    private static GameEvents events;
    /** Game time: 50 ms a tick, so timings repeat from run to run. */
    private static long nanos = 1_000_000_000_000L;

    public final Minecraft mc;
    public MinecraftServer server;
    private boolean serverModded;
    public @Nullable ServerPlayer local;
    public final List<Connection> connections = new ArrayList<>();

    public Host(GameEvents gameEvents) {
        events = gameEvents;
        Util.timeSource = () -> nanos;
        mc = new Minecraft();
    }

    public static GameEvents events() {
        return events;
    }

    public void advance(long ms) {
        nanos += ms * 1_000_000;
    }

    /** Ends any running session and starts a server, with or without the mod's channels. */
    public MinecraftServer startServer(boolean modded) {
        if (server != null) List.copyOf(server.getPlayerList().getPlayers()).forEach(this::leave);
        serverModded = modded;
        server = new MinecraftServer();
        server.start();
        return server;
    }

    private Connection connect(String name, boolean clientModded) {
        if (Payloads.required && clientModded != serverModded) {
            throw new IllegalStateException(name + " refused: the mod's channels are required on both sides");
        }
        Connection c = new Connection(name);
        if (clientModded) c.clientChannels.addAll(Payloads.TO_CLIENT.keySet());
        if (serverModded) c.serverChannels.addAll(Payloads.TO_SERVER.keySet());
        connections.add(c);
        return c;
    }

    private ServerPlayer spawn(Connection c, String name, double x, double y, double z) {
        ServerPlayer p = new ServerPlayer(server.overworld(), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        p.setPos(x, y, z);
        server.getPlayerList().placeNewPlayer(c, p);
        sync();
        return p;
    }

    /** This client joins; it runs the mod, so it takes the mod's channels. */
    public ServerPlayer joinLocal(String name, double x, double y, double z) {
        Connection c = connect(name, true);
        mc.setConnection(new ClientPacketListener(mc, c));
        mc.level = new ClientLevel(server.overworld().dimension);
        mc.player = new LocalPlayer(mc.level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        mc.level.players().add(mc.player);
        return local = spawn(c, name, x, y, z);
    }

    public RemoteClient join(String name, boolean modded, double x, double y, double z) {
        RemoteClient r = new RemoteClient(connect(name, modded));
        r.player = spawn(r.connection, name, x, y, z);
        return r;
    }

    public void leave(ServerPlayer p) {
        server.getPlayerList().remove(p);
        if (p == local) {
            events.clientDisconnect(mc);
            mc.setConnection(null);
            mc.player = null;
            mc.level = null;
            mc.gui.setScreen(null);
            local = null;
        }
        sync();
    }

    /** One game tick: the server, then this client, then 50 ms pass. */
    public void tick() {
        server.tick();
        sync();
        mc.tick();
        advance(50);
    }

    public void ticks(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    public void frame() {
        mc.gameRenderer.render(0);
    }

    /** Mirrors the server's players into this client's level (same dimension) and tab list. */
    private void sync() {
        ClientPacketListener conn = mc.getConnection();
        if (local == null || conn == null) return;
        if (!mc.level.dimension.equals(local.level().dimension)) {
            mc.level = new ClientLevel(local.level().dimension);
            mc.player.setLevel(mc.level);
            mc.level.players().add(mc.player);
        }
        var seen = new HashSet<UUID>();
        for (ServerPlayer sp : server.getPlayerList().getPlayers()) {
            seen.add(sp.getUUID());
            conn.updatePlayerInfo(sp.getGameProfile(), true);
            AbstractClientPlayer cp = (AbstractClientPlayer) mc.level.getPlayerByUUID(sp.getUUID());
            if (sp.level() != local.level()) {
                if (cp != null) mc.level.players().remove(cp);
                continue;
            }
            if (cp == null) mc.level.players().add(cp = new RemotePlayer(mc.level, sp.getGameProfile()));
            cp.setPos(sp.getX(), sp.getY(), sp.getZ());
            cp.setRot(sp.getYRot(), sp.getXRot());
            cp.setInvisible(sp.isInvisible());
            cp.setItems(sp.getMainHandItem(), sp.getOffhandItem());
            cp.setMainArm(sp.getMainArm());
            if (cp != mc.player) cp.tickCount++;
        }
        mc.level.players().removeIf(cp -> !seen.contains(cp.getUUID()));
        List.copyOf(conn.getOnlinePlayers()).forEach(i -> {
            if (!seen.contains(i.getProfile().id())) conn.updatePlayerInfo(i.getProfile(), false);
        });
    }
}
