// Stand-in for the mouse: position in window pixels, buttons held, clicks into the open screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

public class MouseHandler {
    private final Minecraft minecraft;
    private double x, y;
    private boolean left, right;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public double xpos() {
        return x;
    }

    public double ypos() {
        return y;
    }

    public double getScaledXPos(Window w) {
        return x * w.getGuiScaledWidth() / w.getScreenWidth();
    }

    public double getScaledYPos(Window w) {
        return y * w.getGuiScaledHeight() / w.getScreenHeight();
    }

    public boolean isLeftPressed() {
        return left;
    }

    public boolean isRightPressed() {
        return right;
    }

    public void onMove(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** A press or release of button 0 (left) or 1 (right); a press clicks into the open screen. */
    public void onButton(int button, boolean down) {
        if (button == 0) left = down;
        else right = down;
        var screen = minecraft.gui.screen();
        if (down && screen != null) {
            Window w = minecraft.getWindow();
            screen.mouseClicked(getScaledXPos(w), getScaledYPos(w), button);
        }
    }
}
