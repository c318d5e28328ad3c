package dev.elrario.mixin;

import dev.elrario.client.LocalStatus;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Counts key presses for the typing heat. */
@Mixin(KeyboardHandler.class)
abstract class KeyboardHandlerMixin {
    /** Action 0 is a release; presses and repeats count. */
    @Inject(method = "keyPress", at = @At("HEAD"))
    private void elrario$key(long window, int action, KeyEvent event, CallbackInfo ci) {
        if (action != 0) LocalStatus.onKey();
    }
}
