/*
 * Generated getter for ChatScreen's private input field, so other code can read the open chat
 * screen's text box.
 */
package dev.elrario.mixin;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes ChatScreen's chat input box. */
@Mixin(ChatScreen.class)
public interface ChatScreenAccessor {
    @Accessor("input")
    EditBox elrario$input();
}
