// Stand-in for the game's ParticleOptions, written from the mod's calls.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public interface ParticleOptions {
    Identifier id();
}
