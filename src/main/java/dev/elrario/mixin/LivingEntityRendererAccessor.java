/*
 * Generated invoker for LivingEntityRenderer's non-public addLayer, which AvatarRendererMixin uses
 * to attach a HoloLayer to every avatar renderer.
 */
package dev.elrario.mixin;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LivingEntityRenderer.class)
public interface LivingEntityRendererAccessor {
    @Invoker("addLayer")
    boolean elrario$addLayer(RenderLayer<?, ?> layer);
}
