/*
 * Overwrites a player model's arm and head rotations each frame from a status entry and its
 * timing. Stages run in a fixed order, so later ones override or add to earlier ones: the glide
 * out of a menu, typing, the menu pose, idle and sleep motion, the wake swing, and finally the
 * per-arm tweak offsets. Weights come from time since the status began, eased by smooth, and blend
 * moves each part toward its target. An arm whose tweak is marked skip is left alone by every
 * stage.
 */
package dev.elrario.client;

import dev.elrario.Rules;
import dev.elrario.Status;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;

import org.jspecify.annotations.Nullable;

public final class Poses {

    private Poses() {}

    public static void apply(PlayerModel m, AvatarRenderState s, BusyData d) {
        Config cfg = Config.INSTANCE;
        Status st = d.entry().status();
        float t = s.ageInTicks;
        long since = Util.getMillis() - d.entry().sinceMs();
        // Eases in over 250 ms: since = 125 gives smooth(0.5) = 0.5, and anything from 250 ms on
        // gives full weight 1.
        float k = smooth(since / 250f);
        boolean keepR = d.right() != null && d.right().skip();
        boolean keepL = d.left() != null && d.left().skip();
        boolean posed = false;

        boolean menuPoses = cfg.menuPoses && Rules.allows(Rules.MENU_POSES);

        // Exiting a menu: glide from the last menu pose back to neutral.
        if (menuPoses && !st.screen() && d.entry().prev().screen() && since < 400) {
            menuPose(m, s, d, 1f - smooth(since / 400f), d.entry().prev().clicking(), keepR, keepL);
        }

        if (st.typing() && cfg.typingPoses && Rules.allows(Rules.TYPING_POSES)) {
            // Heat 0 stops the bob entirely; otherwise speed runs from 0.5 up to 2.0 at heat 100
            // (heat 50 gives 1.25), with a fixed 0.12 rad swing that the left arm mirrors.
            float spd = st.heat() == 0 ? 0 : 0.5f + st.heat() / 100f * 1.5f;
            float bob = st.heat() == 0 ? 0 : Mth.sin(t * spd) * 0.12f;
            switch (st.activity()) {
                case Status.SIGN -> { // right arm raised
                    if (!keepR) blend(m.rightArm, k, -1.4f + (st.heat() == 0 ? 0 : Mth.sin(t * 0.6f) * 0.2f), -0.2f, 0);
                }
                default -> { // both arms forward, bobbing alternately
                    if (!keepR) blend(m.rightArm, k, -1.0f + bob, -0.35f, 0);
                    if (!keepL) blend(m.leftArm, k, -1.0f - bob, 0.35f, 0);
                }
            }
            m.head.xRot = Mth.lerp(k, m.head.xRot, 0.35f);
            posed = true;
        }

        if (st.screen() && menuPoses) {
            menuPose(m, s, d, k, st.clicking(), keepR, keepL);
            posed = true;
        }

        if (cfg.idlePoses && Rules.allows(Rules.IDLE_POSES)) {
            // Idle 1 sways head yaw by up to 0.6 rad; idle 2 ramps head pitch from 0 to 0.6 over
            // 80 ticks and then snaps back.
            switch (st.idle()) {
                case 1 -> m.head.yRot += Mth.sin(t * 0.03f) * 0.6f;
                case 2 -> m.head.xRot = (t % 80) / 80f * 0.6f;
                case 3 -> { // sleeping: dozing head, arms slightly out
                    m.head.xRot = 0.75f + Mth.sin(t * 0.05f) * 0.04f;
                    if (!keepR) m.rightArm.zRot = 0.08f;
                    if (!keepL) m.leftArm.zRot = -0.08f;
                }
                default -> {}
            }
            // Just woken: arms swing up once, then ease back.
            long sinceWake = Util.getMillis() - d.entry().wokeMs();
            if (sinceWake < 1200) {
                // sin over 0 to π makes the weight rise from 0 to 1 at 600 ms and fall back to 0
                // at 1200 ms; this runs whether or not another pose was applied.
                float wake = Mth.sin(sinceWake / 1200f * Mth.PI);
                if (!keepR) m.rightArm.xRot = Mth.lerp(wake, m.rightArm.xRot, -2.9f);
                if (!keepL) m.leftArm.xRot = Mth.lerp(wake, m.leftArm.xRot, -2.9f);
            }
        }

        // Tweak offsets are added only after a typing or menu pose, on top of those targets.
        if (posed) {
            offset(m.rightArm, d.right());
            offset(m.leftArm, d.left());
        }
    }

    /** Menu pose: arms toward the cursor and head nodding toward it, blended by weight {@code w}. */
    private static void menuPose(PlayerModel m, AvatarRenderState s, BusyData d,
                                 float w, boolean clicking, boolean keepR, boolean keepL) {
        // Shifts the cursor so that 0.5 becomes 0, making cx and cy signed offsets from the
        // middle.
        float cx = d.cursorX() - 0.5f;
        float cy = d.cursorY() - 0.5f;
        // Converts the body yaw from degrees to radians (π/180) so the arm yaw follows the body.
        float headYaw = s.yRot * 0.017453292f;
        // Raise arms toward the cursor; a click lifts the right arm a little further.
        if (!keepR) blend(m.rightArm, w, -1.25f + cy * 0.6f - (clicking ? 0.15f : 0f), headYaw - cx * 0.9f, 0);
        if (!keepL) blend(m.leftArm, w, -0.9f, headYaw + 0.4f, 0);
        m.head.xRot = Mth.lerp(w, m.head.xRot, 0.45f + cy * 0.2f);
        m.head.yRot -= w * cx * 0.4f;
    }

    /**
     * Clamped smoothstep 3x² − 2x³: 0 stays 0, 0.5 stays 0.5 and 1 stays 1, with flat ends.
     */
    private static float smooth(float x) {
        x = Mth.clamp(x, 0f, 1f);
        return x * x * (3f - 2f * x);
    }

    private static void offset(ModelPart arm, ArmTweaks.@Nullable Tweak tw) {
        if (tw == null || tw.skip()) return;
        arm.xRot += tw.x();
        arm.yRot += tw.y();
        arm.zRot += tw.z();
    }

    /**
     * k = 0 keeps the current rotation and k = 1 sets the target outright.
     */
    private static void blend(ModelPart p, float k, float x, float y, float z) {
        p.xRot = Mth.lerp(k, p.xRot, x);
        p.yRot = Mth.lerp(k, p.yRot, y);
        p.zRot = Mth.lerp(k, p.zRot, z);
    }
}
