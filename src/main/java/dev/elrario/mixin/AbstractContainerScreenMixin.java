/*
 * Hooks the slot clicks of every container screen and hands the screen and the clicked slot to
 * ItemFlights.
 */
package dev.elrario.mixin;

import dev.elrario.client.ItemFlights;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Reports slot clicks for item flights, before the click moves the stacks. */
@Mixin(AbstractContainerScreen.class)
abstract class AbstractContainerScreenMixin {
    /**
     * The cast through Object is how a mixin reaches the screen it is merged into; slotId, button
     * and click type are not passed on, so ItemFlights works from the screen and slot alone.
     */
    @Inject(method = "slotClicked", at = @At("HEAD"))
    private void elrario$click(Slot slot, int slotId, int button, ClickType type, CallbackInfo ci) {
        ItemFlights.onClick((AbstractContainerScreen<?>) (Object) this, slot);
    }
}
