/*
 * Runs the client side once per tick. The first tick loads the arm and screen rule files. Each
 * tick while in a world, it detects the local status and stores it in Remote under the player's
 * own UUID. On a modded server it sends changed statuses and mirrors screens; otherwise it hands
 * off to VanillaServerMode. The network handlers merge incoming syncs into the same Remote table
 * and replace the rules. Disconnect resets every piece of shared static state.
 */
package dev.elrario.client;

import com.google.gson.JsonParseException;

import dev.elrario.ElraRio;
import dev.elrario.Net;
import dev.elrario.Rules;
import dev.elrario.Status;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleTypes;

/** Local detection, send-side dedup and remote-player state. */
public final class BusyClient {
    /**
     * lastSent and sinceSend keep the send-side dedup. An update goes out only when the status
     * differs from the last one sent and at least sendGap ticks have passed since then.
     */
    private static Status lastSent = Status.NONE;
    /**
     * ticks only advances while a player and level exist, and it paces the every-10 and every-100
     * tick jobs below.
     */
    private static int sinceSend, ticks;
    private static boolean loaded;
    private static boolean openSettings;

    /** Set while the inventory doll is being drawn. */
    public static boolean drawingInventoryDoll;

    private BusyClient() {}

    public static void onTick(Minecraft mc) {
        if (!loaded) {
            loaded = true;
            ArmTweaks.load();
            ScreenRules.load();
        }
        // This runs before the player check, so the settings screen can open outside a world too.
        // The flag is cleared first so the screen opens only once, and the current screen is
        // handed to it.
        if (openSettings) { openSettings = false; mc.gui.setScreen(new SettingsScreen(mc.gui.screen())); }
        if (mc.player == null || mc.level == null) return;

        ticks++;
        Status now = LocalStatus.detect(mc);
        // The own status goes into the same table as remote players, so the rendering code reads
        // both the same way.
        Remote.put(mc.player.getUUID(), now);

        if (ClientPlatform.INSTANCE.serverHasMod()) {
            // sinceSend keeps counting while the status is unchanged, so a change after a quiet
            // spell goes out at once. With a gap of 5 and a change 3 ticks after a send, it goes
            // out 2 ticks later if it still differs. If the status returns to lastSent meanwhile,
            // nothing is sent.
            if (++sinceSend >= Rules.INSTANCE.sendGap() && !now.equals(lastSent)) {
                ClientPlatform.INSTANCE.sendToServer(new Net.Update(now)); // rate limited by the server's send gap
                lastSent = now;
                sinceSend = 0;
            }
            ScreenMirror.tick(mc, now);
        } else {
            VanillaServerMode.tick(mc);
        }

        // Smoke puffs are every 10 ticks and the screen mirror cleanup is every 100.
        if (ticks % 10 == 0) heatPuffs(mc);
        if (ticks % 100 == 0) ScreenMirror.cleanup(mc, false);
    }

    /** Faint smoke puffs over nearby players typing with high heat. */
    private static void heatPuffs(Minecraft mc) {
        Config cfg = Config.INSTANCE;
        if (!cfg.showTyping || !Rules.allows(Rules.TYPING)) return;
        for (AbstractClientPlayer p : mc.level.players()) {
            Remote.Entry e = Remote.get(p.getUUID());
            // Players are skipped unless they are typing with heat above 80. The player's own
            // avatar is skipped in first person, and anyone beyond 32 blocks (squared distance
            // 1024) is skipped too.
            if (e == null || !e.status().typing() || e.status().heat() <= 80
                    || p.isInvisible()
                    || p == mc.player && mc.options.getCameraType().isFirstPerson()
                    || p.distanceToSqr(mc.player) > 32 * 32) continue;
            mc.level.addParticle(ParticleTypes.WHITE_SMOKE, p.getX(), p.getEyeY() + 0.75, p.getZ(), 0, 0.03, 0);
        }
    }

    public static void onSync(Net.Sync p) {
        // Sounds gets the previous entry before Remote.put overwrites it, so the old and new
        // statuses can be compared.
        Sounds.onChange(p.player(), Remote.get(p.player()), p.status());
        // A player who leaves a screen has their mirrored frame dropped.
        if (!p.status().screen()) ScreenMirror.forgetFrame(p.player());
        Remote.put(p.player(), p.status());
    }

    public static void onRules(Net.RulesSync p) {
        // an unreadable payload just keeps the old rules
        try {
            Rules.INSTANCE = Rules.fromJson(p.json());
            ElraRio.LOG.info("Busy Bodies: server settings received");
        } catch (JsonParseException e) {
            ElraRio.LOG.warn("Ignored unreadable server settings: {}", e.getMessage());
        }
    }

    public static void onScreen(Net.ScreenSync p) { ScreenMirror.receive(p, Minecraft.getInstance()); }

    /** @see ItemFlights#receive(Net.ItemSync) */
    public static void onItem(Net.ItemSync p) { ItemFlights.receive(p); }

    public static void onDisconnect(Minecraft mc) {
        // clear state on the client thread only
        if (!mc.isSameThread()) { mc.execute(() -> onDisconnect(mc)); return; }
        Remote.clear();
        lastSent = Status.NONE;
        sinceSend = 0;
        // Server rules fall back to the defaults until the next server sends its own.
        Rules.INSTANCE = new Rules();
        ScreenMirror.cleanup(mc, true);
        ItemFlights.clear();
        VanillaServerMode.clear();
    }

    /** @see Config#applyPreset(String) */
    public static boolean preset(String name) { return Config.INSTANCE.applyPreset(name); }

    public static void reload() {
        Config.INSTANCE = Config.load();
        ArmTweaks.load();
        ScreenRules.load();
    }

    /** Opens the settings screen on the next client tick. */
    public static void openSettingsNextTick() { openSettings = true; }
}
