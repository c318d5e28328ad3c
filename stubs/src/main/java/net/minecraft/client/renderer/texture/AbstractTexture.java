// Stand-in for the game's AbstractTexture, written from the mod's calls.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    private boolean closed;

    public boolean isClosed() { return closed; }

    @Override
    public void close() { closed = true; }
}
