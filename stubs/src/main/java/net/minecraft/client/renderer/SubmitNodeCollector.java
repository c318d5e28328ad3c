// Stand-in for the game's SubmitNodeCollector, written from the mod's calls: it records what is submitted.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

public class SubmitNodeCollector {
    /** A vertex after the pose transform. */
    public record Vertex(float x, float y, float z, int color) {}

    public record Geometry(RenderType type, List<Vertex> vertices) {}

    /** at is the pose's translation. */
    public record Text(String text, float x, float y, int color, boolean dropShadow, Vector3f at) {}

    public record Item(ItemStack stack, ItemDisplayContext context, int light, Vector3f at) {}

    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }

    private final List<Geometry> geometry = new ArrayList<>();
    private final List<Text> texts = new ArrayList<>();
    private final List<Item> items = new ArrayList<>();

    public List<Geometry> geometry() { return geometry; }

    public List<Text> texts() { return texts; }

    public List<Item> items() { return items; }

    public void clear() {
        geometry.clear();
        texts.clear();
        items.clear();
    }

    /** Runs the renderer at once; every vertex must get a colour, UV and light (the text format). */
    public void submitCustomGeometry(PoseStack pose, RenderType type, CustomGeometryRenderer renderer) {
        var rec = new Recorder();
        // Runs at once and keeps only position and colour per vertex; the game defers the call to
        // its feature render pass.
        renderer.render(pose.last(), rec);
        rec.check();
        geometry.add(new Geometry(type, List.copyOf(rec.out)));
    }

    public void submitText(PoseStack pose, float x, float y, FormattedCharSequence text, boolean dropShadow,
            Font.DisplayMode mode, int light, int color, int backgroundColor, int outlineColor) {
        // Keeps only the pose's translation, dropping rotation, scale, display mode, light and the
        // background and outline colours.
        texts.add(new Text(text.text(), x, y, color, dropShadow, translation(pose)));
    }

    public void submitItem(PoseStack pose, ItemStack stack, ItemDisplayContext ctx, int light, int overlay) {
        items.add(new Item(stack, ctx, light, translation(pose)));
    }

    private static Vector3f translation(PoseStack pose) { return pose.last().pose().getTranslation(new Vector3f()); }

    private static final class Recorder implements VertexConsumer {
        final List<Vertex> out = new ArrayList<>();
        /**
         * Colour, UV and light are required whatever the render type's format; the game's buffer
         * checks the type's own format.
         */
        private int missing; // 1 colour, 2 UV, 4 light

        void check() {
            if (missing != 0) throw new IllegalStateException("Vertex without colour, UV or light");
        }

        private VertexConsumer set(int bit) {
            if (out.isEmpty()) throw new IllegalStateException("No vertex started");
            missing &= ~bit;
            return this;
        }

        public VertexConsumer addVertex(float x, float y, float z) {
            check();
            out.add(new Vertex(x, y, z, -1));
            missing = 7;
            return this;
        }

        public VertexConsumer setColor(int argb) {
            set(1);
            Vertex v = out.getLast();
            out.set(out.size() - 1, new Vertex(v.x(), v.y(), v.z(), argb));
            return this;
        }

        public VertexConsumer setUv(float u, float v) { return set(2); }

        public VertexConsumer setLight(int light) { return set(4); }

        public VertexConsumer setOverlay(int overlay) { return set(0); }

        public VertexConsumer setNormal(float x, float y, float z) { return set(0); }
    }
}
