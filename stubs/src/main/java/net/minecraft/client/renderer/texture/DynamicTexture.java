// Stand-in for the game's DynamicTexture, written from the mod's calls: "uploading" keeps a copy.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import java.util.function.Supplier;
import org.jspecify.annotations.Nullable;

public class DynamicTexture extends AbstractTexture {
    private final Supplier<String> label;
    private @Nullable NativeImage pixels;
    private @Nullable NativeImage uploaded;
    private int uploads;

    public DynamicTexture(Supplier<String> label, NativeImage pixels) {
        this.label = label;
        this.pixels = pixels;
    }

    public @Nullable NativeImage getPixels() { return pixels; }

    /** Replaces the pixels, closing the old image. */
    public void setPixels(NativeImage pixels) {
        if (this.pixels != null && this.pixels != pixels) this.pixels.close();
        this.pixels = pixels;
    }

    public void upload() {
        if (isClosed() || pixels == null) throw new IllegalStateException("Uploading a closed texture: " + label.get());
        if (uploaded != null) uploaded.close();
        uploaded = pixels.copy();
        uploads++;
    }

    public int uploads() { return uploads; }

    /** The pixels as last uploaded, or null before the first upload. */
    public @Nullable NativeImage uploaded() { return uploaded; }

    @Override
    public void close() {
        if (pixels != null) pixels.close();
        if (uploaded != null) uploaded.close();
        pixels = uploaded = null;
        super.close();
    }
}
