// Stand-in for the frame renderer: extracts and submits the players in view, then the GUI, and
// paints the frame buffer a flat colour per screen, as no real renderer runs here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;

public class GameRenderer {
    private final Minecraft minecraft;
    private final RenderTarget mainRenderTarget;
    public final SubmitNodeCollector submits = new SubmitNodeCollector();
    public final GuiGraphicsExtractor gui = new GuiGraphicsExtractor();
    public final CameraRenderState camera = new CameraRenderState();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        mainRenderTarget = new RenderTarget(minecraft.getWindow().getScreenWidth(), minecraft.getWindow().getScreenHeight());
    }

    public RenderTarget mainRenderTarget() {
        return mainRenderTarget;
    }

    public void render(float partialTick) {
        submits.clear();
        gui.clear();
        var screen = minecraft.gui.screen();
        mainRenderTarget.colour().fillRect(0, 0, mainRenderTarget.width, mainRenderTarget.height,
                screen == null ? 0xFF6080A0 : 0xFF000000 | screen.getClass().getName().hashCode() & 0xFFFFFF);
        if (minecraft.level != null && minecraft.player != null) {
            // Only players are drawn; the game extracts every visible entity and the level itself.
            for (AbstractClientPlayer p : minecraft.level.players()) {
                if (p == minecraft.player && minecraft.options.getCameraType().isFirstPerson()) continue;
                AvatarRenderState state = minecraft.getEntityRenderDispatcher().extractEntity(p, partialTick);
                // Offsets are from the local player's eye even in third person, where the game
                // uses the camera's position behind the player.
                minecraft.getEntityRenderDispatcher().submit(state, p.getX() - minecraft.player.getX(),
                        p.getY() - minecraft.player.getEyeY(), p.getZ() - minecraft.player.getZ(), new PoseStack(), submits, camera);
            }
        }
        var w = minecraft.getWindow();
        minecraft.gui.extractRenderState(gui, (int) minecraft.mouseHandler.getScaledXPos(w), (int) minecraft.mouseHandler.getScaledYPos(w), partialTick);
    }
}
