/*
 * Checks the screen mirror from end to end on the shared host. A container screen opened by the
 * local player is captured and uploaded on the elrario:screen channel, then relayed to another
 * modded client, while a rules file loaded with bb reload can hold uploads back.
 * ScreenMirror.encode is run on a white framebuffer with each crop name. A frame received from
 * another player becomes a dynamic texture that is rate limited, ignores data that cannot be
 * decoded and is dropped when that player's menu changes.
 */
package dev.elrario.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.NativeImage;

import dev.elrario.Game;
import dev.elrario.Net;
import dev.elrario.Status;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.reporting.AbstractReportScreen;
import net.minecraft.client.gui.screens.social.SocialInteractionsScreen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;

import org.junit.jupiter.api.Test;

import standin.host.Host;
import standin.host.RemoteClient;

/** Jobs 13 and 14: the screen mirror, sending and receiving. */
class MirrorTest {
    /**
     * The same host that the other test classes get from Game.HOST, so each test starts its own
     * server and makes Dev leave at the end.
     */
    static final Host h = Game.HOST;

    /**
     * Counts client-to-server log lines that mention elrario:screen, so the difference between two
     * calls is the number of frames uploaded in between.
     */
    static long uploads() {
        return h.mc.getConnection().connection.log.stream().filter(l -> l.startsWith("C->S") && l.contains("elrario:screen")).count();
    }

    static Screen chest() {
        return new ContainerScreen(new ChestMenu(new Inventory(), new SimpleContainer(27)));
    }

    /**
     * Decodes the frame's JPEG bytes back into pixels so its size and colours can be checked.
     */
    static BufferedImage image(Net.Frame f) throws IOException {
        return ImageIO.read(new ByteArrayInputStream(f.jpeg()));
    }

    @Test
    void containerScreenIsSentAndRelayedButPrivateAndRuledOutScreensNever() throws IOException {
        h.startServer(true);
        ServerPlayer dev = h.joinLocal("Dev", 0, 64, 0);
        RemoteClient alex = h.join("Alex", true, 2, 64, 0);
        // Alex joins modded, two blocks from Dev, and six ticks later has a ScreenSync with Dev's
        // UUID and a 96 pixel wide frame.
        h.mc.gui.setScreen(chest());
        h.ticks(6);
        Net.ScreenSync got = alex.received(Net.ScreenSync.class).getFirst();
        assertEquals(dev.getUUID(), got.player());
        assertEquals(96, image(got.frame()).getWidth());
        Path rules = Game.DIR.resolve("config/elrario-screens.json");
        // A rule that names ContainerScreen with crop none is loaded, after which the book,
        // report, social, link and chest screens, each open for 12 ticks, must leave the upload
        // count unchanged.
        Files.writeString(rules, "[{\"screen\": \"ContainerScreen\", \"crop\": \"none\"}]");
        h.mc.getConnection().sendCommand("bb reload");
        long n = uploads();
        try {
            for (Screen s : List.of(new BookViewScreen(), new AbstractReportScreen() {}, new SocialInteractionsScreen(), new ConfirmLinkScreen(), chest())) {
                h.mc.gui.setScreen(s);
                h.ticks(12);
            }
            assertEquals(n, uploads());
        } finally {
            // The rules are emptied and reloaded even if the assertion fails, so later tests start
            // without this rule.
            Files.writeString(rules, "[]");
            h.mc.getConnection().sendCommand("bb reload");
        }
        h.mc.gui.setScreen(chest());
        h.ticks(4);
        // With the rules empty again, the chest uploads exactly one more frame within four ticks.
        assertEquals(n + 1, uploads());
        h.leave(dev);
    }

    @Test
    void eachCropGivesItsShapeMaskAndSize() throws IOException {
        // 125 and 37 are (427 - 176) / 2 and (240 - 166) / 2 rounded down, which centres the 176
        // by 166 menu.
        int[] menu = {125, 37, 176, 166}; // the chest menu on a 427 x 240 GUI, framebuffer scale 2
        try (var shot = new NativeImage(854, 480, false)) {
            shot.fillRect(0, 0, 854, 480, 0xFFFFFFFF);
            // With blur 1, the circle crop gives a round 96 by 96 frame whose mask starts at (10,
            // 12) and is 75 by 71.
            Net.Frame circle = ScreenMirror.encode(shot, 427, menu, "circle", 112, 1, true);
            assertEquals(List.of(true, 10, 12, 75, 71), List.of(circle.round(), circle.maskX(), circle.maskY(), circle.maskW(), circle.maskH()));
            BufferedImage img = image(circle);
            assertEquals(List.of(96, 96), List.of(img.getWidth(), img.getHeight()));
            // Black outside the circle and left of the mask, white in the middle.
            assertTrue((img.getRGB(0, 0) & 0xFF) < 30 && (img.getRGB(4, 48) & 0xFF) < 30 && (img.getRGB(48, 48) & 0xFF) > 220);
            // The menu crop is not round, has a mask width of 0 and gives a 96 by 90 image.
            Net.Frame m = ScreenMirror.encode(shot, 427, menu, "menu", 112, 1, true);
            assertEquals(List.of(false, 0, 96, 90), List.of(m.round(), m.maskW(), image(m).getWidth(), image(m).getHeight()));
            // The mask equals the menu rectangle scaled by 96/427 and truncated: 125 * 96 / 427 =
            // 28.1 gives 28, and 176 * 96 / 427 = 39.6 gives 39.
            Net.Frame full = ScreenMirror.encode(shot, 427, menu, "full", 112, 1, true);
            assertEquals(List.of(false, 28, 8, 39, 36, 53), List.of(full.round(), full.maskX(), full.maskY(), full.maskW(), full.maskH(), image(full).getHeight()));
            // The menu crop without a menu is round; blur 0 gives 128 pixels.
            Net.Frame none = ScreenMirror.encode(shot, 427, null, "menu", 112, 0, true);
            assertEquals(List.of(true, 0, 128), List.of(none.round(), none.maskW(), image(none).getWidth()));
        }
    }

    /**
     * Wraps a black size by size JPEG written by ImageIO in an upload marked round, with an
     * all-zero mask.
     */
    static Net.ScreenUpload frame(int size) throws IOException {
        var out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return new Net.ScreenUpload(new Net.Frame(out.toByteArray(), true, 0, 0, 0, 0));
    }

    /**
     * An Update that puts the sender in the menu activity with cursor 50, 50 and the given menu
     * id.
     */
    static Net.Update menu(String id) {
        return new Net.Update(new Status(Status.MENU, (byte) 0, (byte) 0, (byte) 50, (byte) 50, false, id));
    }

    /**
     * Reads the pixels of the texture registered under the player's mirror id; the cast throws
     * ClassCastException if that texture is not a DynamicTexture.
     */
    static NativeImage pixels(UUID a) {
        return ((DynamicTexture) h.mc.getTextureManager().getTexture(ScreenMirror.idFor(a))).getPixels();
    }

    static int width(UUID a) {
        return pixels(a).getWidth();
    }

    @Test
    void receivedFrameIsATextureWhileTheMenuStaysRateLimitedAndBadOnesIgnored() throws IOException {
        h.startServer(true);
        ServerPlayer dev = h.joinLocal("Dev", 0, 64, 0);
        RemoteClient alex = h.join("Alex", true, 2, 64, 0);
        UUID a = alex.player.getUUID();
        // Alex reports a chest menu before uploading, then sends a 64 pixel frame that becomes the
        // texture returned for Alex.
        alex.send(menu("minecraft:generic_9x3"));
        h.ticks(2);
        alex.send(frame(64));
        h.ticks(2);
        assertEquals(ScreenMirror.idFor(a), ScreenMirror.textureFor(a));
        // A round frame fades to transparent at the edge.
        assertEquals(List.of(0, 255), List.of(pixels(a).getPixel(0, 0) >>> 24, pixels(a).getPixel(32, 32) >>> 24));
        Config c = Config.INSTANCE;
        // screenReceiveTicks lives on the shared Config.INSTANCE, so it is put back in finally.
        int keep = c.screenReceiveTicks;
        try {
            // With a 200 tick gap, a second frame six ticks later is ignored and the width stays
            // 64.
            c.screenReceiveTicks = 200;
            alex.send(frame(32));
            h.ticks(6);
            assertEquals(64, width(a));
            c.screenReceiveTicks = 0;
            // Once the gap is 0, this six-byte payload cannot be decoded and leaves the 64 pixel
            // texture in place, while the next 32 pixel frame replaces it.
            alex.send(new Net.ScreenUpload(new Net.Frame(new byte[] {-1, -40, -1, 0, 1, 2}, true, 0, 0, 0, 0)));
            h.ticks(6);
            assertEquals(64, width(a));
            alex.send(frame(32));
            h.ticks(6);
            assertEquals(32, width(a));
        } finally {
            c.screenReceiveTicks = keep;
        }
        // Switching Alex to a furnace menu clears the texture id at once; after h.advance(10_000)
        // and 100 ticks, the texture is also gone from the manager.
        alex.send(menu("minecraft:furnace"));
        h.ticks(2);
        assertNull(ScreenMirror.textureFor(a));
        h.advance(10_000);
        h.ticks(100);
        assertNull(h.mc.getTextureManager().getTexture(ScreenMirror.idFor(a)));
        h.leave(dev);
    }
}
