/*
 * Adds one BusyData slot to every AvatarRenderState through BusyRenderState. The renderer mixin
 * fills it during extraction and reads it when submitting; null means nothing to draw.
 */
package dev.elrario.mixin;

import dev.elrario.client.BusyData;
import dev.elrario.client.BusyRenderState;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Carries the extracted {@link BusyData} on every avatar render state. */
@Mixin(AvatarRenderState.class)
abstract class AvatarRenderStateMixin implements BusyRenderState {
    @Unique
    private BusyData elrario$data;

    @Override
    public BusyData elrario$data() {
        return elrario$data;
    }

    @Override
    public void elrario$setData(BusyData data) {
        elrario$data = data;
    }
}
