/*
 * Overrides the player model's part angles with busy poses once vanilla setupAnim has run, using
 * the busy data carried by the render state.
 */
package dev.elrario.mixin;

import dev.elrario.client.BusyData;
import dev.elrario.client.BusyRenderState;
import dev.elrario.client.Config;
import dev.elrario.client.Poses;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Poses the player model after its own animation, when the render state carries busy data. */
@Mixin(PlayerModel.class)
abstract class PlayerModelMixin {
    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void elrario$pose(AvatarRenderState state, CallbackInfo ci) {
        // The cast relies on AvatarRenderState implementing BusyRenderState at run time; the data
        // is null when there is nothing to show, as for the inventory doll.
        BusyData d = ((BusyRenderState) state).elrario$data();
        // With the animations setting off the vanilla pose stays as it is.
        if (d != null && Config.INSTANCE.animations) Poses.apply((PlayerModel) (Object) this, state, d);
    }
}
