// Stand-in for the game's ItemStackRenderState, written from the mod's calls: it holds the item itself.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.jspecify.annotations.Nullable;

/**
 * Ignores outlineColor in submit, unlike the game's state, which passes it on to draw outlines.
 */
public class ItemStackRenderState {
    private @Nullable ItemStack stack;
    private @Nullable ItemDisplayContext context;

    void set(ItemStack stack, ItemDisplayContext context) {
        this.stack = stack.isEmpty() ? null : stack;
        this.context = context;
    }

    public boolean isEmpty() { return stack == null; }

    public @Nullable ItemStack stack() { return stack; }

    public @Nullable ItemDisplayContext context() { return context; }

    public void submit(PoseStack pose, SubmitNodeCollector out, int light, int overlay, int outlineColor) {
        if (stack != null) out.submitItem(pose, stack, context, light, overlay);
    }
}
