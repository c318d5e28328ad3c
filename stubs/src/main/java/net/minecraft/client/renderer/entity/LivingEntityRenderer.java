// Stand-in for a living entity's renderer: extracts a state, poses the model, then its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.LivingEntity;

/**
 * Poses the model and submits only its layers; unlike the game's renderer, it never draws the
 * model body itself, and its state and model types are tied to avatars.
 */
public abstract class LivingEntityRenderer<T extends LivingEntity, S extends AvatarRenderState, M extends PlayerModel>
        implements RenderLayerParent<S, M> {
    protected final M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model) {
        this.model = model;
    }

    @Override
    public M getModel() {
        return model;
    }

    protected final boolean addLayer(RenderLayer<S, M> layer) {
        return layers.add(layer);
    }

    public abstract S createRenderState();

    public void extractRenderState(T entity, S state, float partialTick) {
        state.ageInTicks = entity.tickCount + partialTick;
        state.boundingBoxHeight = entity.getBbHeight();
        state.yRot = entity.getYRot();
        state.xRot = entity.getXRot();
        state.isInvisibleToPlayer = entity.isInvisible();
    }

    public void submit(S state, PoseStack pose, SubmitNodeCollector out, CameraRenderState camera) {
        pose.pushPose();
        pose.scale(-1, -1, 1);
        pose.translate(0, -1.501f, 0);
        model.setupAnim(state);
        for (RenderLayer<S, M> layer : layers) layer.submit(pose, out, state.lightCoords, state, state.yRot, state.xRot);
        pose.popPose();
    }
}
