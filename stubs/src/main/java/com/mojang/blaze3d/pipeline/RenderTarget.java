// Stand-in for the game's RenderTarget (the window's frame buffer), written from the mod's calls.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.NativeImage;

public class RenderTarget {
    public int width;
    public int height;
    private final NativeImage colour;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
        colour = new NativeImage(width, height, true);
    }

    /** The colour buffer; the stand-in game (or a test) paints into it. */
    public NativeImage colour() { return colour; }
}
