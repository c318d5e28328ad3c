// Stand-in for the game's ParticleTypes registry constants, written from the mod's calls.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final SimpleParticleType WHITE_SMOKE =
            new SimpleParticleType(Identifier.fromNamespaceAndPath("minecraft", "white_smoke"));
}
