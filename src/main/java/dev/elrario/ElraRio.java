package dev.elrario;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Platform-free shared code for Busy Bodies. */
public final class ElraRio {
    public static final String MOD_ID = "elrario";
    public static final Logger LOG = LoggerFactory.getLogger("Busy Bodies");

    private ElraRio() {}

    /**
     * Puts a path under the mod id, e.g. id("sync") gives elrario:sync.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
