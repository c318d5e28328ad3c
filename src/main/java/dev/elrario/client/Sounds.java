/*
 * Plays a sound at a nearby other player when their shared status changes, given their previous
 * entry and new status. A UI click needs them to stay in a screen while a click just starts;
 * otherwise a key click plays while they type with heat above 60 and a changed heat value.
 */
package dev.elrario.client;

import dev.elrario.ElraRio;
import dev.elrario.Rules;
import dev.elrario.Status;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

/**
 * Sounds played for other players' activity.
 */
public final class Sounds {
    private Sounds() {}

    public static final SoundEvent UI_CLICK = sound("ui.click");
    public static final SoundEvent KEY_CLICK = sound("key.click");

    private static SoundEvent sound(String name) {
        return SoundEvent.createVariableRangeEvent(ElraRio.id(name));
    }

    /**
     * Run when a nearby player's status changes: a UI click when they start
     * clicking in a screen, or a key click while they type fast.
     */
    public static void onChange(UUID id, Remote.@Nullable Entry old, Status now) {
        var mc = Minecraft.getInstance();
        Config cfg = Config.INSTANCE;
        // Nothing plays for the local player, without a world, when rules forbid sounds, or at
        // zero volume.
        if (mc.level == null || mc.player == null || id.equals(mc.player.getUUID())
                || !Rules.allows(Rules.SOUNDS) || cfg.soundVolume <= 0F) return;
        Player p = mc.level.getPlayerByUUID(id);
        // Only players within 16 blocks (256 squared) who are not invisible are heard.
        if (p == null || p.distanceToSqr(mc.player) > 16 * 16 || p.isInvisible()) return;

        // A player with no earlier entry counts as coming from Status.NONE.
        var was = old == null ? Status.NONE : old.status();
        SoundEvent sound = null;
        float pitch = 1F;
        // Requiring was.screen() means a click already held when the screen opens makes no sound.
        if (now.screen() && was.screen() && now.clicking() && !was.clicking()) {
            if (cfg.clickSounds && Rules.allows(Rules.CLICK_SOUNDS)) {
                sound = UI_CLICK;
                // Pitch varies from 0.9 to 1.1; key clicks use 0.9 to 1.2.
                pitch = 0.9F + mc.level.getRandom().nextFloat() * 0.2F;
            }
        } else if (cfg.keyClicks && now.typing() && now.heat() > 60
                && now.heat() != was.heat()) {
            sound = KEY_CLICK;
            pitch = 0.9F + mc.level.getRandom().nextFloat() * 0.3F;
        }
        if (sound != null) {
            // The sound comes from one block above the player's feet at the configured volume.
            mc.level.playLocalSound(p.getX(), p.getY() + 1, p.getZ(), sound,
                    SoundSource.PLAYERS, cfg.soundVolume, pitch, false);
        }
    }
}
