// Stand-in for Fabric API's server lifecycle events.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public interface ServerStarting {
        void onServerStarting(MinecraftServer server);
    }

    public static final Event<ServerStarting> SERVER_STARTING = new Event<>(l -> s -> l.forEach(x -> x.onServerStarting(s)));
}
