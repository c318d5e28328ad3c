// Stand-in for the game's Screenshot, written from the mod's calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;
import java.util.function.Consumer;

public class Screenshot {
    private Screenshot() {}

    /** Hands a fresh copy of the target's pixels to the callback, which owns (and closes) it. */
    public static void takeScreenshot(RenderTarget target, Consumer<NativeImage> callback) {
        callback.accept(target.colour().copy());
    }
}
