/*
 * Runs before the tab list draws each player's ping icon. For a player with a Remote entry it
 * picks a state glyph, draws it in the ping's place and cancels, so the vanilla bars are skipped.
 * Players with no entry, or whose state yields no glyph, keep their ping icon.
 */
package dev.elrario.mixin;

import dev.elrario.Rules;
import dev.elrario.Status;
import dev.elrario.client.Config;
import dev.elrario.client.Glyphs;
import dev.elrario.client.Remote;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Replaces the tab-list ping glyph with a state icon. */
@Mixin(PlayerTabOverlay.class)
abstract class PlayerTabOverlayMixin {
    @Inject(method = "extractPingIcon", at = @At("HEAD"), cancellable = true)
    private void elrario$icon(GuiGraphicsExtractor g, int width, int x, int y, PlayerInfo info, CallbackInfo ci) {
        Remote.Entry e = Remote.get(info.getProfile().id());
        if (e == null) {
            return;
        }
        Status s = e.status();
        Config cfg = Config.INSTANCE;
        // idle level 3 shows the idle glyph; otherwise paused and away win over typing and screen
        String glyph = null;
        // Idle level 3 decides on its own: with showIdleInTab off the result is null and the ping
        // shows, and the typing and screen checks are never reached.
        if (s.idle() == 3) {
            glyph = cfg.showIdleInTab ? Glyphs.TAB_ASLEEP : null;
        } else if (cfg.showTabIcons && Rules.allows(Rules.TAB_ICONS)) {
            glyph = s.activity() == Status.PAUSED || s.activity() == Status.AWAY ? Glyphs.AWAY
                    : s.typing() ? Glyphs.CHATTER
                    : s.screen() ? Glyphs.PANEL : null;
        }
        if (glyph != null) {
            g.text(Minecraft.getInstance().font, Glyphs.tabText(glyph).getVisualOrderText(),
                    x + width - 11, y, -1, false);
            // Cancelling only after drawing keeps the ping for every case where no glyph was
            // chosen.
            ci.cancel();
        }
    }
}
