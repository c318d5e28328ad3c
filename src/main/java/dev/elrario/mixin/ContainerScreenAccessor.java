/*
 * Generated getters for a container screen's position and size in GUI coordinates; the menu spans
 * left to left + width and top to top + height.
 */
package dev.elrario.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes AbstractContainerScreen's menu rectangle. */
@Mixin(AbstractContainerScreen.class)
public interface ContainerScreenAccessor {
    @Accessor("leftPos") int elrario$left();
    @Accessor("topPos") int elrario$top();
    @Accessor("imageWidth") int elrario$width();
    @Accessor("imageHeight") int elrario$height();
}
