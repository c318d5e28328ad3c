// Stand-in for the game's NativeImage, written from the mod's calls: ARGB pixels in an int[].
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
    private final int width, height;
    private int[] pixels;

    public NativeImage(int width, int height, boolean clear) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Bad image size " + width + "x" + height);
        this.width = width;
        this.height = height;
        // The clear flag is ignored: a new int array is always all zero, whereas the game's class
        // leaves its native memory uncleared unless clear is true.
        pixels = new int[width * height];
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    private int index(int x, int y) {
        if (pixels == null) throw new IllegalStateException("Image is closed");
        if (x < 0 || y < 0 || x >= width || y >= height)
            throw new IllegalArgumentException("Pixel outside image: " + x + ", " + y);
        return y * width + x;
    }

    public int getPixel(int x, int y) { return pixels[index(x, y)]; }

    public void setPixel(int x, int y, int argb) { pixels[index(x, y)] = argb; }

    public void fillRect(int x, int y, int w, int h, int argb) {
        for (int j = y; j < y + h; j++) for (int i = x; i < x + w; i++) setPixel(i, j, argb);
    }

    /** Scales the w x h rectangle at (x, y) into the whole target, sampling the nearest pixel centre. */
    public void resizeSubRectTo(int x, int y, int w, int h, NativeImage target) {
        index(x, y);
        index(x + w - 1, y + h - 1);
        for (int ty = 0; ty < target.height; ty++)
            for (int tx = 0; tx < target.width; tx++)
                target.setPixel(tx, ty, getPixel(x + (2 * tx + 1) * w / (2 * target.width),
                        y + (2 * ty + 1) * h / (2 * target.height)));
    }

    public NativeImage copy() {
        index(0, 0);
        NativeImage c = new NativeImage(width, height, false);
        System.arraycopy(pixels, 0, c.pixels, 0, pixels.length);
        return c;
    }

    public boolean isClosed() { return pixels == null; }

    @Override
    public void close() { pixels = null; }
}
