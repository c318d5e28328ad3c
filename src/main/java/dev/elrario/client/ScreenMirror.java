package dev.elrario.client;

import com.mojang.blaze3d.platform.NativeImage;

import dev.elrario.ElraRio;
import dev.elrario.Net;
import dev.elrario.Rules;
import dev.elrario.Status;
import dev.elrario.mixin.ContainerScreenAccessor;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.gui.screens.reporting.AbstractReportScreen;
import net.minecraft.client.gui.screens.reporting.ChatSelectionScreen;
import net.minecraft.client.gui.screens.social.SocialInteractionsScreen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;

import org.jspecify.annotations.Nullable;

/**
 * The screen mirror. Captures the frame buffer at the configured rate, crops it
 * according to the screen rules, scales it down to the blur's resolution and
 * uploads it as a small JPEG. Received frames are decoded into textures.
 *
 * In change-only mode a frame fires a few ticks after a screen opens or a click
 * starts or ends.
 */
public final class ScreenMirror {
    private ScreenMirror() {}

    /** Ticks until a change-triggered frame fires; -1 when none is pending. */
    private static int pending = -1;
    private static int cooldown;
    /** The shared screen from the last tick, to notice a newly opened one. */
    private static Screen lastScreen;
    private static boolean wasClicking;

    /**
     * Runs every client tick. A change sets pending to 3, and it drops to 2 in the same tick, so
     * the frame fires two ticks later unless the cooldown is still running.
     */
    public static void tick(Minecraft mc, Status now) {
        var screen = mc.gui.screen();
        // A screen rule with crop "none" keeps that screen from being mirrored.
        ScreenRules.Rule rule = now.screen() && screen != null ? ScreenRules.forScreen(screen) : null;
        boolean open = now.screen() && screen != null
                && Config.INSTANCE.shareScreen && Rules.INSTANCE.allowScreen && Rules.allows(Rules.SCREEN)
                && !isPrivate(screen)
                && (rule == null || !rule.crop().equals("none"));

        // A new screen opened, or a click just started.
        if (open && (screen != lastScreen || now.clicking() && !wasClicking)) pending = 3;
        // Releasing a click also triggers a frame.
        if (open && !now.clicking() && wasClicking) pending = 3;
        // Null whenever sharing is off, so the same screen counts as newly opened once sharing is
        // allowed again.
        lastScreen = open ? screen : null;
        wasClicking = now.clicking();

        // A change that lands during the cooldown leaves pending at 0, so that frame fires as soon
        // as the cooldown ends.
        if (cooldown > 0) cooldown--;
        if (pending > 0) pending--;

        // Fire once the cooldown is over, either on every chance or only when a
        // change-triggered countdown lands.
        boolean due = open && cooldown == 0
                && (pending == 0 || !Rules.INSTANCE.screenOnChangeOnly);
        if (!due) return;
        // Reset to -1 so a fired countdown does not keep pending at 0. Only values above 0 are
        // decremented, so -1 stays put.
        pending = -1;
        cooldown = Rules.INSTANCE.screenRateTicks;

        // Everything the callback needs is read here, so the frame is built from this tick's
        // screen and rules.
        int[] menu = menuBounds(screen);
        int guiWidth = mc.getWindow().getGuiScaledWidth();
        String crop = rule != null ? rule.crop() : Rules.INSTANCE.screenCrop;
        int radius = rule != null && rule.radius() > 0 ? rule.radius() : Rules.INSTANCE.screenRadius;

        int blur = Rules.INSTANCE.screenBlur;
        boolean hideBackground = Rules.INSTANCE.hideBackground;

        Screenshot.takeScreenshot(mc.gameRenderer.mainRenderTarget(), shot -> {
            try (var image = shot) {
                var frame = encode(image, guiWidth, menu, crop, radius, blur, hideBackground);
                // Frames over Net.MAX_FRAME_BYTES are silently dropped. They are also dropped when
                // the server lacks the mod.
                if (frame.jpeg().length <= Net.MAX_FRAME_BYTES && ClientPlatform.INSTANCE.serverHasMod()) {
                    ClientPlatform.INSTANCE.sendToServer(new Net.ScreenUpload(frame));
                }
            } catch (IOException | RuntimeException e) {
                // The cooldown has already started, so a failed capture is retried only on the
                // next due tick.
                ElraRio.LOG.debug("Screen capture failed", e);
            }
        });
    }

    /** Screens that show private content; never mirrored. */
    static boolean isPrivate(Screen s) {
        // The last test covers every screen class in the reporting screens' package, not just the
        // listed ones.
        return s instanceof BookViewScreen
                || s instanceof AbstractReportScreen
                || s instanceof ChatSelectionScreen
                || s instanceof SocialInteractionsScreen
                || s instanceof ConfirmLinkScreen
                || s.getClass().getPackageName()
                        .equals(AbstractReportScreen.class.getPackageName());
    }

    /** The menu's rectangle in scaled GUI pixels, or null when the screen is not a container screen. */
    static int @Nullable [] menuBounds(Screen s) {
        if (!(s instanceof AbstractContainerScreen<?> c)) return null;
        ContainerScreenAccessor a = (ContainerScreenAccessor) c;
        return new int[] {a.elrario$left(), a.elrario$top(),
                a.elrario$width(), a.elrario$height()};
    }

    /**
     * Crops the screenshot, scales it down to the blur's resolution, blanks the
     * pixels outside the round crop or the menu mask, and encodes it as JPEG.
     */
    static Net.Frame encode(NativeImage shot, int guiWidth,
            int @Nullable [] menuGui, String crop, int radius, int blur,
            boolean hideBackground) throws IOException {
        int w = shot.getWidth();
        int h = shot.getHeight();
        // All geometry arrives in scaled GUI pixels; the screenshot is in raw
        // framebuffer pixels. Scale up once.
        float px = (float) w / Math.max(1, guiWidth);
        int[] menuPx = menuGui == null ? null : new int[] {
                Math.round(menuGui[0] * px), Math.round(menuGui[1] * px),
                Math.round(menuGui[2] * px), Math.round(menuGui[3] * px)
        };
        // The radius is doubled into the side of a square, then scaled to framebuffer pixels.
        int[] area = cropRect(w, h, menuPx, crop, Math.round(radius * 2 * px));
        int x0 = area[0], y0 = area[1], cw = area[2], ch = area[3];
        boolean round = isRound(crop, menuPx);

        // The longer side of the frame gets res pixels. Example: a 400x200 crop at blur 0 becomes
        // 128x64. The max(1) keeps extreme ratios at least one pixel wide.
        int res = switch (blur) { case 0 -> 128; case 1 -> 96; default -> 64; };
        int tw = cw >= ch ? res : Math.max(1, res * cw / ch);
        int th = ch >= cw ? res : Math.max(1, res * ch / cw);

        // Hiding the background masks everything outside the menu rectangle.
        int mx = 0, my = 0, mw = 0, mh = 0;
        // Skipped for the "menu" crop, where the frame already is the menu. Mask values are in the
        // small frame's pixels, and mw > 0 alone marks a mask as present.
        if (hideBackground && menuPx != null && !crop.equals("menu")) {
            mx = (menuPx[0] - x0) * tw / cw;
            my = (menuPx[1] - y0) * th / ch;
            mw = Math.max(1, menuPx[2] * tw / cw);
            mh = Math.max(1, menuPx[3] * th / ch);
        }
        try (var small = new NativeImage(tw, th, false)) {
            shot.resizeSubRectTo(x0, y0, cw, ch, small);
            var img = new BufferedImage(tw, th, BufferedImage.TYPE_INT_RGB);
            float fade = Math.min(tw, th) / 2f;
            for (int y = 0; y < th; y++) {
                for (int x = 0; x < tw; x++) {
                    // Pixels on or beyond a circle of half the shorter side are blacked out. The
                    // receiver makes them transparent.
                    boolean outside = round && Math.hypot(x + 0.5f - tw / 2f, y + 0.5f - th / 2f) >= fade;
                    outside |= mw > 0 && (x < mx || y < my || x >= mx + mw || y >= my + mh);
                    // JPEG carries no alpha, so alpha is dropped and hidden pixels are written as
                    // black.
                    img.setRGB(x, y, outside ? 0 : small.getPixel(x, y) & 0xFFFFFF);
                }
            }
            var out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            // The round flag and the mask travel with the frame, because the receiver rebuilds the
            // transparency from them.
            return new Net.Frame(out.toByteArray(), round, mx, my, mw, mh);
        }
    }

    /** The shared crop rectangle in GUI pixels: [x, y, width, height]. */
    static int[] sharedArea(Screen screen, int guiW, int guiH) {
        var rule = ScreenRules.forScreen(screen);
        String crop = rule != null ? rule.crop() : Rules.INSTANCE.screenCrop;
        int radius = rule != null && rule.radius() > 0 ? rule.radius() : Rules.INSTANCE.screenRadius;
        // Same crop choice as tick, but in GUI pixels, so the side is radius * 2 without scaling.
        return cropRect(guiW, guiH, menuBounds(screen), crop, radius * 2);
    }

    static boolean isRound(String crop, int @Nullable [] menuPx) {
        // Every crop except "full" is round. "menu" is the exception only when there is a menu, so
        // "menu" on a non-container screen is round too.
        return !crop.equals("full") && !(crop.equals("menu") && menuPx != null);
    }

    /** The crop area as [x, y, width, height], clamped inside the image. */
    static int[] cropRect(int w, int h, int @Nullable [] menuPx, String crop, int side) {
        int x0 = 0, y0 = 0, cw = w, ch = h;
        if (crop.equals("menu") && menuPx != null) {
            x0 = menuPx[0]; y0 = menuPx[1]; cw = menuPx[2]; ch = menuPx[3];
        } else if (isRound(crop, menuPx)) {
            // A square of the given side, centered on the menu when there is
            // one, else on the screen.
            cw = Math.min(side, Math.min(w, h));
            ch = cw;
            x0 = (menuPx == null ? w / 2 : menuPx[0] + menuPx[2] / 2) - cw / 2;
            y0 = (menuPx == null ? h / 2 : menuPx[1] + menuPx[3] / 2) - ch / 2;
        }
        // Clamping shifts the start rather than trimming. Example: w = 100, x0 = -10, cw = 50
        // gives x0 = 0 and width 50. Width and height never drop below 1.
        x0 = Mth.clamp(x0, 0, w - 1);
        y0 = Mth.clamp(y0, 0, h - 1);
        return new int[] {x0, y0, Math.max(1, Math.min(cw, w - x0)), Math.max(1, Math.min(ch, h - y0))};
    }

    // ------------------------------------------------------------------------
    // Receiving: decode frames into textures.
    // ------------------------------------------------------------------------

    private static final Map<UUID, DynamicTexture> TEX = new HashMap<>();
    private static final Map<UUID, Long> LAST_FRAME = new HashMap<>();
    /** The sender's menu each frame was captured against. */
    private static final Map<UUID, String> FRAME_MENU = new HashMap<>();

    public static void receive(Net.ScreenSync p, Minecraft mc) {
        if (!Config.INSTANCE.showLiveScreens || !Rules.allows(Rules.SCREEN)) return;
        var sender = Remote.get(p.player());
        // Frames from senders unknown to Remote, or not currently in a screen, are ignored.
        if (sender == null || !sender.status().screen()) return;
        Long last = LAST_FRAME.get(p.player());
        // Ticks are converted at 50 ms each. Example: screenReceiveTicks = 10 accepts at most one
        // frame per sender every 500 ms.
        if (last != null && Util.getMillis() - last < Config.INSTANCE.screenReceiveTicks * 50L) return;

        NativeImage img;
        try {
            img = decode(p.frame());
        } catch (IOException | RuntimeException e) {
            return;
        }
        if (img == null) return;

        DynamicTexture tex = TEX.get(p.player());
        // A frame of a different size needs a new texture; release the old one first.
        var old = tex == null ? null : tex.getPixels();
        // A texture whose frame has the same size is reused and only gets new pixels.
        if (tex != null && (old == null || old.getWidth() != img.getWidth()
                || old.getHeight() != img.getHeight())) {
            mc.getTextureManager().release(idFor(p.player()));
            TEX.remove(p.player());
            tex = null;
        }
        if (tex == null) {
            tex = new DynamicTexture(() -> "elrario screen", img);
            mc.getTextureManager().register(idFor(p.player()), tex);
            TEX.put(p.player(), tex);
        } else {
            tex.setPixels(img);
        }
        tex.upload();
        LAST_FRAME.put(p.player(), Util.getMillis());
        // Records the sender's menu at receive time. textureFor hides the frame once that menu
        // changes.
        FRAME_MENU.put(p.player(), sender.status().menu());
    }

    /**
     * Decodes a JPEG frame of at most 128x128 pixels. Round frames fade their
     * alpha toward the edge, and pixels outside the menu mask are transparent.
     */
    static @Nullable NativeImage decode(Net.Frame frame) throws IOException {
        byte[] bytes = frame.jpeg();
        // Requires the JPEG start-of-image marker FF D8 before anything reaches ImageIO.
        if (bytes.length < 3 || (bytes[0] & 0xFF) != 0xFF || (bytes[1] & 0xFF) != 0xD8) return null;
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            if (in == null) return null;
            var readers = ImageIO.getImageReadersByFormatName("jpeg");
            if (!readers.hasNext()) return null;
            var reader = readers.next();
            try {
                reader.setInput(in);
                int w = reader.getWidth(0), h = reader.getHeight(0);
                // The size comes from the header and is checked before decoding. Anything above
                // the sender's 128-pixel maximum is rejected.
                if (w < 1 || h < 1 || w > 128 || h > 128) return null;
                BufferedImage src = reader.read(0);
                var img = new NativeImage(w, h, false);
                float r = Math.min(w, h) / 2f;
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int a = 255;
                        if (frame.round()) {
                            float d = (float) Math.hypot(x + 0.5f - w / 2f, y + 0.5f - h / 2f) / r;
                            // Alpha stays 255 out to 0.75 of the radius and falls to 0 at the
                            // edge. Example: d = 0.875 gives (1 - 0.875) * 4 = 0.5, alpha 127.
                            a = (int) (Mth.clamp((1f - d) * 4f, 0f, 1f) * 255f);
                        }
                        // Pixels outside the menu mask are transparent.
                        if (frame.maskW() > 0 && (x < frame.maskX() || y < frame.maskY()
                                || x >= frame.maskX() + frame.maskW()
                                || y >= frame.maskY() + frame.maskH())) a = 0;
                        img.setPixel(x, y, a << 24 | src.getRGB(x, y) & 0xFFFFFF);
                    }
                }
                return img;
            } finally {
                // Disposed whether reading succeeds or throws.
                reader.dispose();
            }
        }
    }

    /** Forgets which menu the frame showed, so textureFor returns null until a new frame arrives. */
    public static void forgetFrame(UUID id) {
        FRAME_MENU.remove(id);
    }

    static Identifier idFor(UUID id) {
        return ElraRio.id("screen/" + id.toString().replace("-", ""));
    }

    /** The texture of a player's frame, only while they still have the same menu open. */
    public static @Nullable Identifier textureFor(UUID id) {
        var e = Remote.get(id);
        String menu = FRAME_MENU.get(id);
        // Null unless the player is known, still in a screen, has a texture, and is in the same
        // menu the frame was received with.
        return e != null && e.status().screen() && menu != null
                && menu.equals(e.status().menu()) && TEX.containsKey(id) ? idFor(id) : null;
    }

    /**
     * Releases frames older than ten seconds that no longer match an open menu,
     * or all of them when forced.
     */
    public static void cleanup(Minecraft mc, boolean force) {
        long now = Util.getMillis();
        LAST_FRAME.entrySet().removeIf(en -> {
            // Unforced, an entry survives while it is younger than 10 seconds or still shown.
            // Forced, every entry and its texture are released.
            if (!force && (now - en.getValue() < 10_000 || textureFor(en.getKey()) != null)) return false;
            mc.getTextureManager().release(idFor(en.getKey()));
            TEX.remove(en.getKey());
            FRAME_MENU.remove(en.getKey());
            return true;
        });
        if (force) {
            // Forcing also resets the capture state, so the next tick treats any open screen as
            // new.
            lastScreen = null;
            pending = -1;
            cooldown = 0;
        }
    }
}
