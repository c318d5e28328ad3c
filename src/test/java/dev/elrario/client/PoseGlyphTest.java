/*
 * Checks how Alex's status, set through the Scene helpers, shapes Alex's rendered player model and
 * the glyph drawn over Alex's head. After each rendered frame, the player renderer's model arm and
 * head rotations and the first submitted text are read. Glyphs.pick and Glyphs.tint are also
 * checked directly against each activity, heat value and Config switch.
 */
package dev.elrario.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.elrario.Status;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Jobs 17 and 18: poses and glyphs over heads. */
class PoseGlyphTest extends Scene {
    @Test
    void typingPoseArmsUnlessTheItemSkipsOrAnimationsAreOff() {
        PlayerModel m = h.mc.getEntityRenderDispatcher().getPlayerRenderer().getModel();
        // Typing, activity 1, raises the right arm to -1; a held bow leaves that arm near rest
        // while the left stays at -1, and with animations off the left arm drops too.
        show(alex, 1, 0, 0, false, "");
        assertEquals(-1f, m.rightArm.xRot, 1e-4);
        alex.player.setItems(new ItemStack(Items.BOW), ItemStack.EMPTY);
        h.tick();
        h.frame();
        assertTrue(m.rightArm.xRot > -0.1f);
        assertEquals(-1f, m.leftArm.xRot, 1e-4);
        Config.INSTANCE.animations = false;
        h.frame();
        assertTrue(m.leftArm.xRot > -0.1f);
    }

    @Test
    void signMenuSleepAndWakePoses() {
        PlayerModel m = h.mc.getEntityRenderDispatcher().getPlayerRenderer().getModel();
        // The sign lifts the right arm to -1.4, idle 3 tilts the head to 0.75, and the return to
        // activity 0 first swings the arm below -1.5 before it settles within 20 ticks; a furnace
        // menu puts the left arm at -0.9.
        show(alex, 3, 0, 0, false, "");
        assertEquals(-1.4f, m.rightArm.xRot, 1e-4);
        assertTrue(m.leftArm.xRot > -0.1f);
        show(alex, 0, 3, 0, false, "");
        assertEquals(0.75f, m.head.xRot, 0.05f);
        show(alex, 0, 0, 0, false, "");
        assertTrue(m.rightArm.xRot < -1.5f);
        h.ticks(20);
        h.frame();
        assertTrue(m.rightArm.xRot > -0.1f);
        show(alex, 5, 0, 0, false, "minecraft:furnace");
        assertEquals(-0.9f, m.leftArm.xRot, 1e-4);
    }

    SubmitNodeCollector.Text glyph() {
        return h.mc.gameRenderer.submits.texts().getFirst();
    }

    @Test
    void glyphsOverHeadsTintedByHeat() {
        // Typing at heat 90 is tinted 0xFFFF5A2B; idle 2 swaps the glyph for a white z (-1 is
        // opaque white), and idle 3 shows zZ or Zz.
        show(alex, 3, 0, 0, false, "");
        assertEquals(Glyphs.SIGN, glyph().text());
        show(alex, 1, 0, 90, false, "");
        assertEquals(0xFFFF5A2B, glyph().color());
        show(alex, 1, 2, 90, false, "");
        assertEquals("z", glyph().text());
        assertEquals(-1, glyph().color());
        show(alex, 0, 3, 0, false, "");
        assertTrue(glyph().text().matches("zZ|Zz"));
    }

    /**
     * Only activity, idle and heat vary; the cursor is centred, with no click and no menu.
     */
    static Status st(int activity, int idle, int heat) {
        return new Status((byte) activity, (byte) idle, (byte) heat, (byte) 50, (byte) 50, false, "");
    }

    @Test
    void pickTintAndSwitches() {
        // Activities 0, 5, 6 and 9 show no glyph, and both 2 and 8 show the slash.
        String[] glyphs = {null, Glyphs.CHATTER, Glyphs.SLASH, Glyphs.SIGN, Glyphs.BOOK, null, null, Glyphs.AWAY, Glyphs.SLASH, null};
        for (int a = 0; a < 10; a++) assertEquals(glyphs[a], Glyphs.pick(st(a, 0, 0), 0));
        // Heat 39 and 40 fall either side of a tint step, 75 already gives the colour seen at 90
        // while typing, and the sign stays white even at 90.
        assertEquals(0xFFF5B83D, Glyphs.tint(st(1, 0, 39)));
        assertEquals(0xFFFF9A3C, Glyphs.tint(st(1, 0, 40)));
        assertEquals(0xFFFF5A2B, Glyphs.tint(st(1, 0, 75)));
        assertEquals(-1, Glyphs.tint(st(3, 0, 90)));
        // No restore is needed, since Scene gives each test a new Config; the idle glyph survives
        // showGlyphs off and only goes with showIdleAboveHead off.
        Config.INSTANCE.showGlyphs = false;
        assertNull(Glyphs.pick(st(3, 0, 0), 0));
        assertEquals("Zz", Glyphs.pick(st(3, 3, 0), 25));
        Config.INSTANCE.showIdleAboveHead = false;
        assertNull(Glyphs.pick(st(3, 3, 0), 25));
    }
}
