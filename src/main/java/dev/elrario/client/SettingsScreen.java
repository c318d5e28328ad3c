/*
 * Builds an options screen with two tabs whose toggle buttons are generated by reflection over
 * Config's public non-static boolean fields, and tab 0 also offers preset buttons. A toggle click
 * flips its field directly on Config.INSTANCE and relabels itself, while presets and tab switches
 * rebuild every widget so all labels re-read the field values. onClose, which the Done button
 * calls, saves Config and returns to the parent screen. The tab index is static, so the screen
 * reopens on the tab last used.
 */
package dev.elrario.client;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/**
 * The elrario options: two tabs of toggles, saved on Done.
 */
public class SettingsScreen extends Screen {
    /** The selected tab survives closing the screen. */
    private static int page;
    private final @Nullable Screen parent;

    public SettingsScreen(@Nullable Screen parent) {
        super(Component.translatable("elrario.settings.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int columns = 3;
        // Columns are at most 130 wide and otherwise split the width minus a 12-pixel margin; e.g.
        // a 300-wide screen gives 288 / 3 = 96, and left = 150 - 144 = 6 centers the three
        // columns.
        int colW = Math.min(130, (width - 12) / columns);
        int left = width / 2 - columns * colW / 2;

        int tabW = Math.min(150, (width - 12) / 2);
        // The button of the current tab is inactive, so only the other tab can be pressed; the two
        // tabs sit either side of the center with a 4-pixel gap.
        addRenderableWidget(Button.builder(tabLabel(0), b -> switchPage(0))
                .bounds(width / 2 - tabW, 20, tabW - 2, 20).build()).active = page != 0;
        addRenderableWidget(Button.builder(tabLabel(1), b -> switchPage(1))
                .bounds(width / 2 + 2, 20, tabW - 2, 20).build()).active = page != 1;

        int top = 46;
        if (page == 0) {
            String[] presets = {"open", "basics", "poker"};
            for (int i = 0; i < presets.length; i++) {
                String name = presets[i];
                addRenderableWidget(Button.builder(Component.translatable("elrario.preset." + name), b -> {
                        // applyPreset changes several Config fields, so rebuildWidgets re-runs
                        // init to refresh every toggle label.
                        Config.INSTANCE.applyPreset(name);
                        rebuildWidgets();
                    })
                    .bounds(left + i * colW, top, colW - 4, 20).build());
            }
            // On tab 0 the toggle grid starts one 28-pixel row lower, below the preset buttons.
            top += 28;
        }

        // Toggles come from Config's public non-static boolean fields. Those starting with "share"
        // go on tab 0, the rest on tab 1. Each needs the key elrario.config.<field name>.
        // getFields guarantees no order.
        List<Field> toggles = Arrays.stream(Config.class.getFields())
                .filter(f -> f.getType() == boolean.class && !Modifier.isStatic(f.getModifiers()))
                .filter(f -> f.getName().startsWith("share") == (page == 0))
                .toList();
        for (int i = 0; i < toggles.size(); i++) {
            Field f = toggles.get(i);
            // Toggle i goes to column i % 3 and row i / 3, rows 22 pixels apart; e.g. toggle 4
            // lands in column 1, row 1.
            addRenderableWidget(Button.builder(label(f), b -> {
                    try {
                        // The change takes effect on the shared Config at once but is only written
                        // to disk in onClose.
                        f.setBoolean(Config.INSTANCE, !f.getBoolean(Config.INSTANCE));
                    } catch (IllegalAccessException ignored) {}
                    b.setMessage(label(f));
                })
                .bounds(left + i % columns * colW, top + i / columns * 22, colW - 4, 20).build());
        }

        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
            .bounds(width / 2 - 100, height - 24, 200, 20).build());
    }

    private void switchPage(int to) {
        page = to;
        rebuildWidgets();
    }

    private static Component tabLabel(int tab) {
        return Component.translatable(tab == 0 ? "elrario.settings.share" : "elrario.settings.see");
    }

    /**
     * An inaccessible field is shown as off rather than failing.
     */
    private static Component label(Field f) {
        boolean on;
        try {
            on = f.getBoolean(Config.INSTANCE);
        } catch (IllegalAccessException e) {
            on = false;
        }
        return Component.translatable("elrario.config." + f.getName())
            .append(": ")
            .append(on ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        // The title is centered at y 7, above the tab buttons at y 20.
        g.text(font, title, width / 2 - font.width(title) / 2, 7, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        // Saving here means every toggle and preset change is written when the screen closes.
        Config.INSTANCE.save();
        minecraft.gui.setScreen(parent);
    }
}
