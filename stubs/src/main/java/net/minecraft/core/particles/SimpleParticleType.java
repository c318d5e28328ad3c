// Stand-in for the game's SimpleParticleType (a particle with no options), written from the mod's calls.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public record SimpleParticleType(Identifier id) implements ParticleOptions {
}
