// Stand-in for the game's SoundSource (volume category), written from the mod's calls.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, PLAYERS
}
