// Stand-in for the player model: head and arms, posed from the render state.
package net.minecraft.client.model.player;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.util.Mth;

public class PlayerModel {
    public final ModelPart head = new ModelPart(), rightArm = new ModelPart(), leftArm = new ModelPart();

    /** Head follows the look, arms hang and sway a little with age. */
    public void setupAnim(AvatarRenderState state) {
        head.xRot = state.xRot * Mth.PI / 180;
        head.yRot = state.yRot * Mth.PI / 180;
        head.zRot = 0;
        float sway = Mth.sin(state.ageInTicks * 0.067f) * 0.05f;
        rightArm.xRot = sway;
        leftArm.xRot = -sway;
        rightArm.yRot = leftArm.yRot = 0;
        rightArm.zRot = 0.05f;
        leftArm.zRot = -0.05f;
    }
}
