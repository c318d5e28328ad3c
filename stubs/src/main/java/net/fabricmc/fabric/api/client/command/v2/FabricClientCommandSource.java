// Stand-in for Fabric API's client command source: feedback goes to this client's chat.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public interface FabricClientCommandSource {
    Minecraft getClient();

    default void sendFeedback(Component message) {
        getClient().gui.getChat().addMessage(message);
    }

    default void sendError(Component message) {
        getClient().gui.getChat().addMessage(Component.literal("").append(message).withStyle(ChatFormatting.RED));
    }
}
