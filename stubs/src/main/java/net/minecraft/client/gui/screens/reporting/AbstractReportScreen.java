// Stand-in for the game's AbstractReportScreen, known here by its class only.
package net.minecraft.client.gui.screens.reporting;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class AbstractReportScreen extends Screen {
    public AbstractReportScreen() {
        super(Component.literal("AbstractReportScreen"));
    }
}
