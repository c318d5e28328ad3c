// Stand-in for what is extracted from an avatar each frame to draw it.
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState {
    public float ageInTicks, boundingBoxHeight, yRot, xRot;
    public int lightCoords = 15728880;
    public boolean isSpectator, isInvisibleToPlayer;
}
