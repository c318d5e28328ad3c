// Stand-in for the level this client shows: its players, particles and sounds played.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public record Particle(ParticleOptions type, double x, double y, double z) {}

    public record Sound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {}

    private final List<AbstractClientPlayer> players = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    public ClientLevel(Identifier dimension) {
        super(dimension);
    }

    @Override
    public List<AbstractClientPlayer> players() {
        return players;
    }

    public void addParticle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        // Drops the velocity, which the game passes on to the particle.
        particles.add(new Particle(type, x, y, z));
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {
        // Only records the sound; the delay flag, which in the game delays the sound by distance,
        // is ignored.
        sounds.add(new Sound(sound, source, x, y, z, volume, pitch));
    }
}
