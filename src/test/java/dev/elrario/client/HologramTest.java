/*
 * Checks the holograms drawn over players: which textures a frame submits for typing and menu
 * statuses, the live screen mirror, when the local player gets one, and when none is drawn.
 */
package dev.elrario.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.elrario.Net;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.CameraType;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Job 16: holograms over players. */
class HologramTest extends Scene {
    List<Identifier> textures() {
        // Textures of the geometry submitted this frame, in submit order, so tests can check both
        // which layers are drawn and their order.
        return h.mc.gameRenderer.submits.geometry().stream().map(g -> g.type().texture()).toList();
    }

    @Test
    void typingBarPanelWithCursorIconAndLiveScreen() throws Exception {
        var out = h.mc.gameRenderer.submits;
        show(alex, 1, 0, 50, false, "");
        // A typing status draws only the white bar.
        assertEquals(List.of(HoloLayer.WHITE_TEX), textures());
        show(alex, 5, 0, 0, true, "minecraft:furnace");
        assertEquals(List.of(HoloLayer.PANEL_TEX, HoloLayer.WHITE_TEX), textures());
        // the cursor turns yellow while clicking
        assertTrue(out.geometry().get(1).vertices().stream().anyMatch(v -> v.color() == 0xFFFFFF55));
        // Until a frame arrives, the panel shows the menu's item, here a furnace.
        assertEquals(Items.FURNACE, out.items().getFirst().stack().getItem());
        var jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        alex.send(new Net.ScreenUpload(new Net.Frame(jpeg.toByteArray(), false, 0, 0, 0, 0)));
        // After the upload and a few ticks, alex's mirror texture sits between panel and cursor
        // and the item icon is gone.
        h.ticks(6);
        h.frame();
        assertEquals(List.of(HoloLayer.PANEL_TEX, ScreenMirror.idFor(alex.player.getUUID()), HoloLayer.WHITE_TEX), textures());
        assertTrue(out.items().isEmpty());
    }

    @Test
    void ownPlayerInThirdPersonOnlyAndNeverOnTheDoll() {
        h.mc.gui.setScreen(new InventoryScreen(h.mc.player));
        h.mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        h.ticks(2);
        h.frame();
        assertTrue(textures().contains(HoloLayer.PANEL_TEX));
        // The doll's render state carries no busy data, since it is extracted while
        // BusyClient.drawingInventoryDoll is set.
        assertNull(((BusyRenderState) h.mc.gameRenderer.gui.entities.getFirst()).elrario$data());
        Config.INSTANCE.showSelfThirdPerson = false;
        h.frame();
        assertEquals(List.of(), textures());
        Config.INSTANCE.showSelfThirdPerson = true;
        h.mc.options.setCameraType(CameraType.FIRST_PERSON);
        // In first person the local player's render state gets no busy data at all.
        assertNull(((BusyRenderState) h.mc.getEntityRenderDispatcher().extractEntity(h.mc.player, 0)).elrario$data());
    }

    @Test
    void noPanelForUnknownScreensWhenOffNorForInvisiblePlayers() {
        Config.INSTANCE.showUnknownScreens = false;
        show(alex, 5, 0, 0, false, "unknown");
        assertEquals(List.of(), textures());
        show(alex, 5, 0, 0, false, "minecraft:furnace");
        // An invisible player shows no panel, even with a known menu.
        alex.player.setInvisible(true);
        h.tick();
        h.frame();
        assertEquals(List.of(), textures());
    }
}
