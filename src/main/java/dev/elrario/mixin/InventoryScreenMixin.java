/*
 * Brackets the inventory screen's drawing of the player doll with a static flag in BusyClient, set
 * when that static method starts and cleared when it returns. Code that runs in between can use
 * the flag to tell the doll from the player in the world.
 */
package dev.elrario.mixin;

import dev.elrario.client.BusyClient;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Marks the time the inventory doll is drawn, so no holograms go on it. */
@Mixin(InventoryScreen.class)
abstract class InventoryScreenMixin {
    /**
     * Set before any of the doll's render state is extracted, so every check made during the doll
     * draw sees true.
     */
    @Inject(method = "extractEntityInInventoryFollowsMouse", at = @At("HEAD"))
    private static void elrario$dollStart(GuiGraphicsExtractor g, int x0, int y0, int x1, int y1, int size, float yOffset,
            float mouseX, float mouseY, LivingEntity entity, CallbackInfo ci) {
        BusyClient.drawingInventoryDoll = true;
    }

    /**
     * Cleared on return so players drawn later in the frame are treated normally again.
     */
    @Inject(method = "extractEntityInInventoryFollowsMouse", at = @At("RETURN"))
    private static void elrario$dollEnd(GuiGraphicsExtractor g, int x0, int y0, int x1, int y1, int size, float yOffset,
            float mouseX, float mouseY, LivingEntity entity, CallbackInfo ci) {
        BusyClient.drawingInventoryDoll = false;
    }
}
