/*
 * Builds a BusyData snapshot for each avatar while its render state is extracted and attaches it
 * to that state; submitting the state later draws the head glyph from the snapshot. The snapshot
 * gathers the Remote entry, the cursor pair, per-hand arm tweaks, an item render state for the
 * menu icon, the mirrored screen texture and the in-flight items. The constructor hook caches the
 * item model resolver that extraction needs and attaches a HoloLayer to the renderer. Because
 * extraction always precedes submission for a state, the glyph reflects the current frame.
 */
package dev.elrario.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.elrario.client.ArmTweaks;
import dev.elrario.client.BusyClient;
import dev.elrario.client.BusyData;
import dev.elrario.client.BusyRenderState;
import dev.elrario.client.Config;
import dev.elrario.client.Glyphs;
import dev.elrario.client.HoloLayer;
import dev.elrario.client.ItemFlights;
import dev.elrario.client.MenuIcons;
import dev.elrario.client.Remote;
import dev.elrario.client.ScreenMirror;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Captures each remote player's busy data into their avatar render state. */
@Mixin(AvatarRenderer.class)
abstract class AvatarRendererMixin<A extends Avatar & ClientAvatarEntity> {
    /**
     * Set once per renderer at construction; extraction needs it to turn icon and flight items
     * into render states.
     */
    @Unique private ItemModelResolver elrario$items;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void elrario$init(EntityRendererProvider.Context ctx, boolean slim, CallbackInfo ci) {
        // The double cast through Object lets the mixin reach the accessor interface that is
        // applied to LivingEntityRenderer.
        elrario$items = ctx.getItemModelResolver();
        ((LivingEntityRendererAccessor) (Object) this)
                .elrario$addLayer(new HoloLayer((RenderLayerParent) (Object) this));
    }

    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/Avatar;Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;F)V", at = @At("TAIL"))
    private void elrario$extract(A entity, AvatarRenderState state, float partialTick, CallbackInfo ci) {
        BusyRenderState busy = (BusyRenderState) state;
        // Render states are reused across frames and entities, so the slot is cleared before any
        // early return can leave stale data from another player or an earlier frame.
        busy.elrario$setData(null);
        Remote.Entry e = Remote.get(entity.getUUID());
        // No data for players without a Remote entry, dying or spectating players, or while the
        // inventory doll is being drawn.
        if (e == null || entity.isDeadOrDying() || state.isSpectator || BusyClient.drawingInventoryDoll) {
            return;
        }
        // the local player only gets data in third person, and only when enabled
        Minecraft mc = Minecraft.getInstance();
        if (entity == mc.player
                && (!Config.INSTANCE.showSelfThirdPerson
                        || mc.options.getCameraType().isFirstPerson())) {
            return;
        }
        // tweaks[0] is the main hand and tweaks[1] the off hand, while BusyData wants right then
        // left; for a left-handed player main goes into the left slot and off into the right.
        boolean rightIsMain = entity.getMainArm() == HumanoidArm.RIGHT;
        ArmTweaks.Tweak[] tweaks = ArmTweaks.forHands(entity.getMainHandItem(), entity.getOffhandItem());
        ArmTweaks.Tweak main = tweaks[0];
        ArmTweaks.Tweak off = tweaks[1];

        ItemStackRenderState screen = null;
        Identifier screenTex = null;
        // Icon and texture are built only while the status reports an open screen; otherwise both
        // stay null in the snapshot.
        if (e.status().screen()) {
            screen = new ItemStackRenderState();
            elrario$items.updateForNonLiving(screen, MenuIcons.of(e.status().menu()), ItemDisplayContext.FIXED, entity);
            screenTex = ScreenMirror.textureFor(entity.getUUID());
        }

        List<BusyData.Flying> flights =
                ItemFlights.extract(entity.getUUID(), elrario$items, entity);
        // The two cursor components go to BusyData as separate floats, [0] first.
        float[] cursor = Remote.cursor(entity.getUUID(), e.status());
        busy.elrario$setData(new BusyData(entity.getUUID(), e, cursor[0], cursor[1],
                rightIsMain ? main : off, rightIsMain ? off : main, screen, screenTex, flights));
    }

    /** The glyph over the head, where the avatar is submitted; none over a player hidden from the viewer. */
    @Inject(method = "submit(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/renderer/state/level/CameraRenderState;)V", at = @At("TAIL"))
    private void elrario$glyph(AvatarRenderState state, PoseStack pose, SubmitNodeCollector out, CameraRenderState camera, CallbackInfo ci) {
        BusyData d = ((BusyRenderState) state).elrario$data();
        // No glyph is drawn for a state without data or for a player the viewer cannot see.
        if (d != null && !state.isInvisibleToPlayer) Glyphs.submit(state, d.entry(), pose, out, camera);
    }
}
