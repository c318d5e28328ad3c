/*
 * Chooses and draws the glyph floating over a player. pick maps a status and the entity age to a
 * string, and tint colours typing by heat. submit draws the result facing the camera. Private-use
 * codepoints are drawn from the mod's glyph font, and plain letters are drawn gray. Idle states
 * are checked before the glyph toggles and rules, so sleep letters only depend on
 * showIdleAboveHead.
 */
package dev.elrario.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.elrario.ElraRio;
import dev.elrario.Rules;
import dev.elrario.Status;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.MutableComponent;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

/**
 * Glyphs floating above players' heads, picked from their status.
 */
public final class Glyphs {
    // private use area codepoints, drawn from the glyph font
    public static final String CHATTER = "\ue000", BOOK = "\ue004", SIGN = "\ue005", SLASH = "\ue006", PANEL = "\ue007", AWAY = "\ue008";
    // plain letters, drawn in gray
    public static final String DROWSY = "z", ZZ = "zZ", ZZ_2 = "Zz";
    /**
     * This is the asleep icon for the tab list, meant for tabText and its separate font.
     */
    public static final String TAB_ASLEEP = "\ue00a";

    static final FontDescription FONT = new FontDescription.Resource(ElraRio.id("glyphs"));
    static final FontDescription TAB_FONT = new FontDescription.Resource(ElraRio.id("tab"));

    private Glyphs() {}

    public static MutableComponent text(String glyph) { return styled(glyph, FONT); }

    public static MutableComponent tabText(String glyph) { return styled(glyph, TAB_FONT); }

    /** Icons get the given font, plain letters are drawn gray. */
    private static MutableComponent styled(String glyph, FontDescription font) {
        return isIcon(glyph)
            ? Component.literal(glyph).withStyle(st -> st.withFont(font))
            : Component.literal(glyph).withStyle(ChatFormatting.GRAY);
    }

    /**
     * A glyph counts as an icon when its first char is at or above 0xE000, the start of the
     * private use area.
     */
    private static boolean isIcon(String glyph) { return glyph.charAt(0) >= 0xE000; }

    /** The glyph this status floats as, or null for none. */
    static @Nullable String pick(Status s, float age) {
        Config cfg = Config.INSTANCE;
        // Idle level 2 shows a single z. Higher levels swap between zZ and Zz every 20 ticks, so
        // at age 25 the result is Zz.
        if (s.idle() >= 2) {
            if (!cfg.showIdleAboveHead) return null;
            return s.idle() == 2 ? DROWSY : age % 40f < 20f ? ZZ : ZZ_2;
        }
        if (!cfg.showGlyphs || !Rules.allows(Rules.GLYPHS)) return null;
        return switch (s.activity()) {
            // typing cycles through four frames, faster with more heat
            case Status.CHAT -> s.heat() == 0 ? CHATTER
                : String.valueOf((char) (0xE000 + (int) (age * (0.15f + s.heat() / 250f)) % 4));
            case Status.SIGN -> SIGN;
            case Status.BOOK -> BOOK;
            case Status.AWAY -> AWAY;
            case Status.COMMAND, Status.COMMAND_BLOCK -> SLASH;
            default -> null;
        };
    }

    /** Heat tint while typing and not asleep, white otherwise. */
    static int tint(Status s) {
        if (s.activity() != Status.CHAT || s.idle() >= 2) return 0xFFFFFFFF;
        // Heat below 40 gets yellow, 40 to 74 orange, and 75 and up red, so heat 50 gives
        // 0xFFFF9A3C.
        return s.heat() < 40 ? 0xFFF5B83D : s.heat() < 75 ? 0xFFFF9A3C : 0xFFFF5A2B;
    }

    /** Submits the glyph above the player's head, facing the camera. */
    public static void submit(AvatarRenderState s, Remote.Entry e, PoseStack pose, SubmitNodeCollector out, CameraRenderState cam) {
        String glyph = pick(e.status(), s.ageInTicks);
        if (glyph == null) return;
        var line = text(glyph).getVisualOrderText();
        // Icons are shrunk to 0.5625 of the letter size, and both sizes scale with visualScale.
        float size = 0.025f * Config.INSTANCE.visualScale * (isIcon(glyph) ? 0.5625f : 1f);
        pose.pushPose();
        // The glyph sits 0.85 above the top of the player's bounding box.
        pose.translate(0, s.boundingBoxHeight + 0.85, 0);
        // Rotating by the camera's orientation keeps the glyph facing the viewer.
        pose.mulPose(new Matrix4f().rotation(cam.orientation));
        // The negative y scale flips text, whose y grows downward, to point upward in the world.
        pose.scale(size, -size, size);
        // Shifting left by half the text width centres the glyph over the head.
        float x = -Minecraft.getInstance().font.width(line) / 2f;
        out.submitText(pose, x, 0, line, !isIcon(glyph), Font.DisplayMode.NORMAL, s.lightCoords,
            tint(e.status()), 0, 0);
        pose.popPose();
    }
}
