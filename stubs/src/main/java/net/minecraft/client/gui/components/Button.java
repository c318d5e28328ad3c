// Stand-in for a GUI button.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    public interface OnPress {
        void onPress(Button button);
    }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            Button b = new Button(message, onPress);
            b.x = x;
            b.y = y;
            b.width = width;
            b.height = height;
            return b;
        }
    }

    private Component message;
    private final OnPress onPress;
    public int x, y, width, height;
    public boolean active = true;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    /** What a click does: nothing while inactive. */
    public void onPress() {
        // This stub checks active inside onPress; the game checks active and visible when the
        // widget handles the click, and this stub has no visible flag.
        if (active) onPress.onPress(this);
    }
}
