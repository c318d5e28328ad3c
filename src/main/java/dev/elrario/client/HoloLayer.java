/*
 * Draws a player's busy indicators in the avatar render pass, scaled by the configured visual
 * scale. submit reads the BusyData attached to the render state and checks config and Rules for
 * each element. It draws either a typing bar or a screen panel (live mirror or menu icon, plus a
 * cursor arrow), then any item flights. Each element pushes and pops the pose so its transforms
 * stay local. Everything ends in bitmap, which turns digit strings into one quad per pixel, and
 * quad/vertex, which emit full-bright textured quads.
 */
package dev.elrario.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.elrario.ElraRio;
import dev.elrario.Rules;
import dev.elrario.Status;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

/** One layer draws everything: typing bar, screen panel and item flights. */
public class HoloLayer extends RenderLayer<AvatarRenderState, PlayerModel> {
	static final Identifier PANEL_TEX = ElraRio.id("textures/entity/holo_panel.png");
	static final Identifier WHITE_TEX = ElraRio.id("textures/entity/white.png");
	/**
	 * Used as the light for every vertex and item drawn here, so the hologram ignores world
	 * lighting.
	 */
	public static final int FULL_BRIGHT = 15728880;

	public HoloLayer(RenderLayerParent<AvatarRenderState, PlayerModel> parent) {
		super(parent);
	}

	@Override
	public void submit(PoseStack pose, SubmitNodeCollector out, int light, AvatarRenderState s, float yRot, float xRot) {
		// Nothing is drawn for states without busy data or players invisible to the viewer.
		if (!(s instanceof BusyRenderState busy) || busy.elrario$data() == null || s.isInvisibleToPlayer) return;
		BusyData d = busy.elrario$data();
		Config cfg = Config.INSTANCE;
		Status st = d.entry().status();

		pose.pushPose();
		float z = cfg.visualScale;
		pose.scale(z, z, z);

		boolean typing = st.typing() && cfg.showTyping && Rules.allows(Rules.TYPING);
		// The typing bar is placed before the yRot rotation below, so it does not turn with it.
		// While typing, the panel is skipped.
		if (typing) typingBar(pose, out, st, s.ageInTicks, d.entry().sinceMs());
		pose.mulPose(new Matrix4f().rotationY(yRot * (float) (Math.PI / 180)));
		if (!typing && st.screen() && cfg.showScreens && Rules.allows(Rules.PANEL)
			&& (cfg.showUnknownScreens || MenuIcons.isKnown(st.menu()))) {
			panel(pose, out, d);
		}
		if (!d.flights().isEmpty() && cfg.showItemFlights && Rules.allows(Rules.ITEMS)) {
			ItemFlights.submit(pose, out, d.flights());
		}
		pose.popPose();
	}

	/**
	 * Each entry is a 15-character pixel mask that bitmap reads as 5 rows of 3, with '1' marking a
	 * lit pixel.
	 */
	private static final String[] LETTERS = { "010101111101101", "110101110101110", "011100100100011",
		"110101101101110", "111100110100111", "111100110100100", "011100101101011", "101101111101101",
		"111010010010111", "001001001101010", "101101110101101", "100100100100111", "101111111101101",
		"110101101101101", "010101101101010", "110101110100100", "010101101110011", "110101110101101",
		"011100010001110", "111010010010010", "101101101101111", "101101101101010", "101101111111101",
		"101101010101101", "101101010010010", "111001010100111" };
	/**
	 * Rows of 6: '1' pixels form the black outline and '2' pixels the fill, drawn as separate
	 * passes in panel.
	 */
	private static final String[] ARROW = { "100000", "120000", "122000", "122200", "122220", "122221",
		"122100", "101210", "000110" };

	/** No real text, just pseudo-random letters that jitter with heat, plus a blinking caret. */
	private static void typingBar(PoseStack pose, SubmitNodeCollector out, Status st, float t, long seed) {
		pose.pushPose();
		pose.translate(0, 0.42, -0.74);
		float intensity = st.heat() / 100f;
		// The letter count grows with age ticks at rate 0.3 + intensity and wraps at 13. With heat
		// 50 and t 20: 20 × 0.8 = 16, and 16 % 13 = 3 letters.
		int shown = st.heat() == 0 ? 0 : (int) (t * (0.3f + intensity)) % 13;
		out.submitCustomGeometry(pose, RenderTypes.text(WHITE_TEX), (p, vc) -> {
			quad(p, vc, -0.30f, -0.05f, 0.30f, 0.05f, 0f, 0xFFA0A0A0);
			quad(p, vc, -0.29f, -0.04f, 0.29f, 0.04f, -0.001f, 0xFF000000);
			float px = 0.011f;
			for (int i = 0; i < shown; i++) {
				float jitter = Mth.sin(i * 12.9898f + t * (1f + intensity * 3f)) * 0.025f * intensity;
				// floorMod keeps the index non-negative even when the product or the int cast of
				// seed is negative. The same seed gives the same letter sequence.
				int letter = Math.floorMod(i * 7919 + (int) seed, LETTERS.length);
				bitmap(p, vc, LETTERS[letter], 3, -0.27f + i * 0.042f, -0.028f + jitter, px, -0.002f, 0xFFE0E0E0);
			}
			// At heat 0 the caret stays on. Otherwise it shows for 8 ticks and hides for 8.
			if (st.heat() == 0 || (int) (t / 8) % 2 == 0) {
				float cx = -0.27f + shown * 0.042f;
				quad(p, vc, cx, -0.03f, cx + 0.006f, 0.03f, -0.002f, 0xFFD0D0D0);
			}
		});
		pose.popPose();
	}

	private static void panel(PoseStack pose, SubmitNodeCollector out, BusyData d) {
		Status st = d.entry().status();
		Config cfg = Config.INSTANCE;
		pose.pushPose();
		pose.translate(0, 0.30, -0.77);
		out.submitCustomGeometry(pose, RenderTypes.text(PANEL_TEX),
			(p, vc) -> quad(p, vc, -0.36f, -0.26f, 0.36f, 0.20f, 0f, 0xFFFFFFFF));
		// When the live mirror is not allowed or not present, live is null and the menu icon is
		// drawn instead.
		var live = cfg.showLiveScreens && Rules.allows(Rules.SCREEN) ? d.screen() : null;
		if (live != null) {
			out.submitCustomGeometry(pose, RenderTypes.text(live),
				(p, vc) -> quad(p, vc, -0.33f, -0.23f, 0.33f, 0.17f, -0.001f, 0xF0FFFFFF));
		}
		out.submitCustomGeometry(pose, RenderTypes.text(WHITE_TEX), (p, vc) -> {
			// The cursor is mapped onto the inner 0.66 × 0.40 area, so a cursorX of 0.5 gives x =
			// 0.
			float x = -0.33f + d.cursorX() * 0.66f;
			float y = -0.23f + d.cursorY() * 0.40f;
			// Pixels grow 20% while clicking, enlarging the whole arrow.
			float px = st.clicking() ? 0.012f : 0.010f;
			bitmap(p, vc, ARROW, '1', x, y, px, -0.003f, 0xFF000000);
			bitmap(p, vc, ARROW, '2', x, y, px, -0.003f, st.clicking() ? 0xFFFFFF55 : 0xFFFFFFFF);
		});
		if (live == null && d.icon() != null) {
			pose.pushPose();
			pose.translate(0, -0.03, -0.01);
			// The negative x and y scale flips the item on both axes.
			pose.scale(-0.30f, -0.30f, 0.30f);
			d.icon().submit(pose, out, FULL_BRIGHT, OverlayTexture.NO_OVERLAY, 0);
			pose.popPose();
		}
		pose.popPose();
	}

	private static void bitmap(PoseStack.Pose p, VertexConsumer vc, String bits, int width, float x, float y, float px, float z, int argb) {
		bitmap(p, vc, bits, '1', width, x, y, px, z, argb);
	}

	/**
	 * Each character equal to on becomes a px-sized square at column i % width and row i / width.
	 * For example, with width 3, i = 7 lands at column 1, row 2.
	 */
	private static void bitmap(PoseStack.Pose p, VertexConsumer vc, String bits, char on, int width, float x, float y, float px, float z, int argb) {
		for (int i = 0; i < bits.length(); i++) {
			if (bits.charAt(i) != on) continue;
			float cx = x + (i % width) * px;
			float cy = y + (i / width) * px;
			quad(p, vc, cx, cy, cx + px, cy + px, z, argb);
		}
	}

	private static void bitmap(PoseStack.Pose p, VertexConsumer vc, String[] rows, char on, float x, float y, float px, float z, int argb) {
		for (int r = 0; r < rows.length; r++) bitmap(p, vc, rows[r], on, rows[r].length(), x, y + r * px, px, z, argb);
	}

	/**
	 * The UV corners span the whole texture across the rectangle. Small negative z offsets in the
	 * callers layer later elements in front of earlier ones.
	 */
	static void quad(PoseStack.Pose p, VertexConsumer vc, float x0, float y0, float x1, float y1, float z, int argb) {
		vertex(p, vc, x0, y1, z, 0f, 1f, argb);
		vertex(p, vc, x1, y1, z, 1f, 1f, argb);
		vertex(p, vc, x1, y0, z, 1f, 0f, argb);
		vertex(p, vc, x0, y0, z, 0f, 0f, argb);
	}

	private static void vertex(PoseStack.Pose p, VertexConsumer vc, float x, float y, float z, float u, float v, int argb) {
		vc.addVertex(p, x, y, z).setColor(argb).setUv(u, v)
			.setOverlay(OverlayTexture.NO_OVERLAY).setLight(FULL_BRIGHT).setNormal(p, 0, 0, -1);
	}
}
