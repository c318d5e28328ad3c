// Stand-in for the game's RenderTypes, written from the mod's calls.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private RenderTypes() {}

    /** Textured quads with per-vertex colour and light. */
    public static RenderType text(Identifier texture) { return new RenderType("text", texture); }
}
