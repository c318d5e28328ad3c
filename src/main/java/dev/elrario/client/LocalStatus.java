package dev.elrario.client;

import com.mojang.blaze3d.platform.Window;

import dev.elrario.Rules;
import dev.elrario.Status;
import dev.elrario.mixin.ChatScreenAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.GenericMessageScreen;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.ProgressScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractCommandBlockEditScreen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;
import net.minecraft.world.phys.Vec3;

/** What the local client tells the server: just a state, derived from input and screens. */
public final class LocalStatus {
	private LocalStatus() {}

	/**
	 * Key presses since the last detect() call.
	 */
	private static int keys;
	/** Typing heat, decayed on each detect() call and mapped to a step there. */
	private static float heat;
	/**
	 * Idle time counts from class load until the first input.
	 */
	private static long lastInputMs = Util.getMillis();
	private static long lastKeyMs;
	private static double lastMx, lastMy;
	private static Vec3 lastPos = Vec3.ZERO;
	private static float lastYaw, lastPitch;

	public static void onKey() {
		keys++;
		lastKeyMs = Util.getMillis();
	}

	public static Status detect(Minecraft mc) {
		Config c = Config.INSTANCE;
		Screen screen = mc.gui.screen();
		byte activity = activityOf(screen);
		// An unfocused window overrides every screen.
		if (!mc.isWindowActive()) activity = Status.AWAY;
		// Activities the user disabled are reported as none.
		if (!c.allows(activity)) activity = Status.NOTHING;

		// Each key adds 16 heat; heat decays by 10% per call and caps at 100.
		heat = Math.min(100, heat * 0.9f + keys * 16f);
		// Non-short-circuit |, so moved() always runs and records the current mouse, position and
		// angles.
		boolean input = keys > 0 | moved(mc);
		keys = 0;
		long now = Util.getMillis();
		if (input) lastInputMs = now;

		// With the mod on the server, its sleep time governs; drowsy and fidget follow at
		// 3/5 and 1/5 of it. Otherwise the local settings apply.
		boolean serverDecides = ClientPlatform.INSTANCE.serverHasMod();
		int sleep = serverDecides ? Rules.INSTANCE.sleepAfterSeconds : c.sleepAfterS;
		// Integer math: for example, a sleep of 300 s gives drowsy 180 and fidget 60.
		int drowsy = serverDecides ? sleep * 3 / 5 : c.drowsyAfterS;
		int fidget = serverDecides ? sleep / 5 : c.fidgetAfterS;
		long idleS = (now - lastInputMs) / 1000;
		byte idle = (byte) (!c.shareIdle ? 0 : idleS >= sleep ? 3
			: idleS >= drowsy ? 2 : idleS >= fidget ? 1 : 0);

		// Cursor defaults to the center of the 0 to 100 range.
		byte cx = 50, cy = 50;
		boolean click = false;
		String menu = "";
		if (activity == Status.MENU || activity == Status.OTHER || activity == Status.PAUSED) {
			menu = MenuIcons.idOf(screen);
			if (c.shareCursor) {
				// Normalize against the mirrored panel's content bounds, not the whole screen.
				Window win = mc.getWindow();
				int[] area = ScreenMirror.sharedArea(screen, win.getGuiScaledWidth(), win.getGuiScaledHeight());
				// area holds x, y, width and height. For example, mouse x 160 with area x 60 and
				// width 200 gives 50.
				cx = (byte) Mth.clamp((mc.mouseHandler.getScaledXPos(win) - area[0]) * 100.0 / area[2], 0.0, 100.0);
				cy = (byte) Mth.clamp((mc.mouseHandler.getScaledYPos(win) - area[1]) * 100.0 / area[3], 0.0, 100.0);
				click = mc.mouseHandler.isLeftPressed() || mc.mouseHandler.isRightPressed();
			}
		}
		// Heat is sent only while typing within 1.5 s of a key. It is rounded to tens with a floor
		// of 10, so 43.2 sends 40 and 3 sends 10.
		byte sentHeat = (byte) (Status.typing(activity) && now - lastKeyMs < 1500
			? Math.max(10, Math.round(heat / 10f) * 10) : 0);
		return new Status(activity, idle, sentHeat, cx, cy, click, menu);
	}

	/** Maps the open screen to an activity code, from most to least specific. */
	static byte activityOf(Screen screen) {
		return switch (screen) {
			case null -> Status.NOTHING;
			// Chat input starting with "/" counts as a command rather than chat.
			case ChatScreen c -> ((ChatScreenAccessor) c).elrario$input().getValue().startsWith("/")
				? Status.COMMAND : Status.CHAT;
			case AbstractSignEditScreen s -> Status.SIGN;
			case BookEditScreen b -> Status.BOOK;
			case AbstractCommandBlockEditScreen c -> Status.COMMAND_BLOCK;
			case AbstractContainerScreen<?> c -> Status.MENU;
			case PauseScreen p -> Status.PAUSED;
			// Death and loading screens don't count as busy.
			case DeathScreen d -> Status.NOTHING;
			case LevelLoadingScreen l -> Status.NOTHING;
			case ProgressScreen p -> Status.NOTHING;
			case GenericMessageScreen g -> Status.NOTHING;
			// Any other screen counts as busy.
			default -> Status.OTHER;
		};
	}

	/**
	 * The first call compares against zero mouse coordinates and the origin.
	 */
	private static boolean moved(Minecraft mc) {
		boolean m = false;
		double mx = mc.mouseHandler.xpos(), my = mc.mouseHandler.ypos();
		m |= mx != lastMx || my != lastMy;
		lastMx = mx;
		lastMy = my;
		if (mc.player != null) {
			Vec3 p = mc.player.position();
			m |= !p.equals(lastPos) || mc.player.getYRot() != lastYaw || mc.player.getXRot() != lastPitch;
			lastPos = p;
			lastYaw = mc.player.getYRot();
			lastPitch = mc.player.getXRot();
		}
		return m;
	}
}
