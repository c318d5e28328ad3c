// Stand-in for the game's OverlayTexture, written from the mod's calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** Packed overlay coordinates u = 0, v = 10 (u | v << 16). */
    public static final int NO_OVERLAY = 10 << 16;

    private OverlayTexture() {}
}
