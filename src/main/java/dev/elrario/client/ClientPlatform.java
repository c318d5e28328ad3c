package dev.elrario.client;

import java.util.ServiceLoader;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** What the client needs from the platform: the server handshake and packet transport. */
public interface ClientPlatform {
    /**
     * Takes the first registered provider; with none, orElseThrow fails class initialisation.
     */
    ClientPlatform INSTANCE =
            ServiceLoader.load(ClientPlatform.class, ClientPlatform.class.getClassLoader()).findFirst().orElseThrow();

    /** Whether the server has the mod installed. */
    boolean serverHasMod();

    void sendToServer(CustomPacketPayload payload); // only reached once serverHasMod is true
}
