// Stand-in for the game's registry access, handed to registry-aware buffers; written from the mod's calls.
package net.minecraft.core;

public interface RegistryAccess {
    /** The built-in registries (see BuiltInRegistries). */
    RegistryAccess BUILTIN = new RegistryAccess() {};
}
