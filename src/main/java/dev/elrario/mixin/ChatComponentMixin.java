/*
 * Adds the typing line to chat rendering by calling ChatLine.draw once ChatComponent has extracted
 * its own render state.
 */
package dev.elrario.mixin;

import dev.elrario.client.ChatLine;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ChatComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Draws the typing line with the chat. */
@Mixin(ChatComponent.class)
abstract class ChatComponentMixin {
    /**
     * TAIL runs after the chat's own state, so the line comes after it; the focused flag is not
     * passed on.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void elrario$typingLine(GuiGraphicsExtractor g, int tickCount, int mouseX, int mouseY, boolean focused, CallbackInfo ci) {
        ChatLine.draw(g);
    }
}
