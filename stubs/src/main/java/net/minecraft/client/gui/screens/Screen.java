// Stand-in for a GUI screen: title, size, buttons, input and closing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {}

    protected void rebuildWidgets() {
        buttons.clear();
        init();
    }

    protected <T extends Button> T addRenderableWidget(T button) {
        buttons.add(button);
        return button;
    }

    public List<Button> children() {
        return buttons;
    }

    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // Draws only each button's label as text at its corner, grey when inactive like the game's
        // 0xA0A0A0, with no background and no title.
        for (Button b : buttons) g.text(font, b.getMessage(), b.x, b.y, b.active ? -1 : 0xFFA0A0A0);
    }

    /** Escape (256) closes the screen. */
    public boolean keyPressed(KeyEvent event) {
        // There is no shouldCloseOnEsc check here, unlike the game.
        if (event.key() != 256) return false;
        onClose();
        return true;
    }

    public boolean charTyped(CharacterEvent event) {
        return false;
    }

    public boolean mouseClicked(double x, double y, int button) {
        for (Button b : List.copyOf(buttons)) {
            if (x >= b.x && y >= b.y && x < b.x + b.width && y < b.y + b.height) {
                b.onPress();
                return true;
            }
        }
        return false;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
