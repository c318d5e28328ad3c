package dev.elrario.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.elrario.Net;
import dev.elrario.Rules;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Item flights: the sharer side sends its clicks to the server, the watcher side
 *  buffers arrivals for rendering. */
public final class ItemFlights {
	private ItemFlights() {}

	private record Flight(ItemStack stack, boolean intoContainer, long startMs) {}

	/**
	 * Buffered flights per player. Every access locks on this map.
	 */
	private static final Map<UUID, List<Flight>> FLIGHTS = new HashMap<>();
	/**
	 * Flights last 400 ms. Expired ones are swept only in receive and extract.
	 */
	private static final long DURATION_MS = 400;
	/** Size cap for a detailed item in one payload, with margin for payload framing. */
	private static final int MAX_ITEM_BYTES = 30_000;
	/** Count of item payloads received, flights or not. */
	public static volatile int receivedCount;

	/** Sends the item moved by a container click to the server. */
	public static void onClick(AbstractContainerScreen<?> screen, Slot slot) {
		Config c = Config.INSTANCE;
		Minecraft mc = Minecraft.getInstance();
		ClientPacketListener connection = mc.getConnection();
		// Sends nothing without a connection, a server with the mod, the client share settings and
		// the server rules.
		if (slot == null || !c.shareItems || !c.shareMenus || connection == null
			|| !ClientPlatform.INSTANCE.serverHasMod()
			|| !Rules.INSTANCE.allowItems || !Rules.allows(Rules.ITEMS)) return;
		// The player's own inventory and the creative inventory are not shared.
		if (screen instanceof InventoryScreen || screen instanceof CreativeModeInventoryScreen) return;
		ItemStack carried = screen.getMenu().getCarried();
		// A carried item takes precedence over the clicked slot's item.
		ItemStack moving = carried.isEmpty() ? slot.getItem() : carried;
		if (moving.isEmpty()) return;
		boolean playerSlot = slot.container instanceof Inventory;
		// With an empty hand the clicked slot is the source; with a carried item it is the target.
		boolean into = carried.isEmpty() ? playerSlot : !playerSlot;
		boolean details = c.shareItemDetails && fits(moving, connection.registryAccess());
		// Without details, only a bare stack of the same item is sent.
		ItemStack sent = details ? moving.copy() : new ItemStack(moving.getItem());
		ClientPlatform.INSTANCE.sendToServer(new Net.ItemMove(sent, into));
	}

	/**
	 * Measures the encoded size. An encoding failure counts as not fitting, and the buffer is
	 * always released.
	 */
	static boolean fits(ItemStack stack, RegistryAccess access) {
		var buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), access);
		try {
			ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, stack);
			return buf.readableBytes() <= MAX_ITEM_BYTES;
		} catch (RuntimeException e) {
			return false;
		} finally {
			buf.release();
		}
	}

	/** Watcher side: queue a fly-by (max 4 buffered, expired ones swept). */
	public static void receive(Net.ItemSync p) {
		receivedCount++;
		synchronized (FLIGHTS) {
			List<Flight> list = FLIGHTS.computeIfAbsent(p.player(), k -> new ArrayList<>());
			long now = Util.getMillis();
			list.removeIf(f -> now - f.startMs() > DURATION_MS);
			// When 4 live flights are buffered, new arrivals are dropped rather than replacing old
			// ones.
			if (list.size() < 4) list.add(new Flight(p.stack(), p.intoContainer(), now));
		}
	}

	/** Snapshot of a player's live flights with their progress, ready to render. */
	public static List<BusyData.Flying> extract(UUID id, ItemModelResolver items, Entity owner) {
		List<Flight> copy;
		synchronized (FLIGHTS) {
			List<Flight> list = FLIGHTS.get(id);
			if (list == null) return List.of();
			long now = Util.getMillis();
			list.removeIf(f -> now - f.startMs() > DURATION_MS);
			if (list.isEmpty()) {
				// Drops the player's entry once it is empty, so the map doesn't keep departed
				// players.
				FLIGHTS.remove(id);
				return List.of();
			}
			// Rendering state is built from this copy outside the lock.
			copy = List.copyOf(list);
		}
		long now = Util.getMillis();
		List<BusyData.Flying> out = new ArrayList<>(copy.size());
		for (Flight f : copy) {
			ItemStackRenderState state = new ItemStackRenderState();
			items.updateForNonLiving(state, f.stack(), ItemDisplayContext.GROUND, owner);
			// Time is read again after the lock, so progress is clamped to 0 to 1.
			out.add(new BusyData.Flying(state, Mth.clamp((now - f.startMs()) / (float) DURATION_MS, 0f, 1f), f.intoContainer()));
		}
		return out;
	}

	/** Parent-local space: arcs from at-the-bubble to in-the-container (or back). */
	public static void submit(PoseStack pose, SubmitNodeCollector out, List<BusyData.Flying> flights) {
		for (BusyData.Flying f : flights) {
			// Flights out of the container run the same path backwards.
			float t = f.intoContainer() ? f.progress() : 1f - f.progress();
			// The path falls from 0.25 to 0 and sags in the middle. At t = 0.5, y = 0.125 - 0.18 =
			// -0.055.
			float y = Mth.lerp(t, 0.25f, 0f) - Mth.sin(t * (float) Math.PI) * 0.18f;
			// The path ends at -0.70, just in front of the panel at -0.77.
			float z = Mth.lerp(t, -0.20f, -0.70f);
			pose.pushPose();
			pose.translate(0, y, z);
			pose.scale(-0.35f, -0.35f, 0.35f);
			f.item().submit(pose, out, HoloLayer.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, 0);
			pose.popPose();
		}
	}

	public static void clear() {
		synchronized (FLIGHTS) { FLIGHTS.clear(); }
	}
}
