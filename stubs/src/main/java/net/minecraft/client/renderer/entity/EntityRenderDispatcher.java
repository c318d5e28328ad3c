// Stand-in for the dispatcher that picks an entity's renderer; only avatars are drawn here.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    private final AvatarRenderer<AbstractClientPlayer> playerRenderer =
            new AvatarRenderer<>(new EntityRendererProvider.Context(), false);

    public AvatarRenderer<AbstractClientPlayer> getPlayerRenderer() {
        return playerRenderer;
    }

    public AvatarRenderState extractEntity(Entity entity, float partialTick) {
        AvatarRenderState state = playerRenderer.createRenderState();
        // Every entity goes to the player renderer, so a non-player throws ClassCastException
        // here; the game picks a renderer by entity type.
        playerRenderer.extractRenderState((AbstractClientPlayer) entity, state, partialTick);
        return state;
    }

    /** Draws the entity at its place relative to the camera. */
    public void submit(AvatarRenderState state, double x, double y, double z, PoseStack pose, SubmitNodeCollector out, CameraRenderState camera) {
        pose.pushPose();
        pose.translate(x, y, z);
        playerRenderer.submit(state, pose, out, camera);
        pose.popPose();
    }
}
