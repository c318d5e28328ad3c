// Stand-in for a one-line text field.
package net.minecraft.client.gui.components;

public class EditBox {
    private String value = "";

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
