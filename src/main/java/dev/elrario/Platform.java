package dev.elrario;

import java.nio.file.Path;
import java.util.ServiceLoader;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/** Loader-specific hooks, found through ServiceLoader. */
public interface Platform {
    /**
     * Resolved once at class load. The first implementation found wins, and orElseThrow fails when
     * there is none.
     */
    Platform INSTANCE = ServiceLoader.load(Platform.class, Platform.class.getClassLoader())
            .findFirst()
            .orElseThrow();

    /** Where config files live. */
    Path configDir();

    /** Whether this player runs the mod themselves. */
    boolean playerHasMod(ServerPlayer player);

    /**
     * Every caller checks playerHasMod first.
     */
    void sendToPlayer(ServerPlayer player, CustomPacketPayload payload);
}
