// Stand-in for what renderers are built with.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.item.ItemModelResolver;

/**
 * Unlike the game's interface, declares no create method.
 */
public interface EntityRendererProvider {
    class Context {
        private final ItemModelResolver itemModelResolver = new ItemModelResolver();

        public ItemModelResolver getItemModelResolver() {
            return itemModelResolver;
        }
    }
}
