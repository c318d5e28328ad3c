// Host part: the one short session both launchers play, printing what crosses each connection.
package standin.host;

import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public final class Session {
    private Session() {}

    public static void play(Host host) {
        host.startServer(true);
        ServerPlayer dev = host.joinLocal("Dev", 0, 64, 0);
        host.server.getPlayerList().op(dev.getGameProfile());
        RemoteClient alex = host.join("Alex", true, 3, 64, 0);
        host.ticks(20);
        // The second player opens a chest: its client sends its status on the mod's channel.
        var status = io.netty.buffer.Unpooled.buffer().writeBytes(new byte[] {5, 0, 0, 40, 60, 0, 21});
        alex.connection.toServer(net.minecraft.resources.Identifier.parse("elrario:update"),
                status.writeBytes("minecraft:generic_9x3".getBytes()));
        host.ticks(20);
        // This client types in chat, then sends the line.
        host.mc.gui.setScreen(new ChatScreen(""));
        for (char c : "hello there".toCharArray()) {
            host.mc.keyboardHandler.type(Character.toUpperCase(c), c);
            host.tick();
        }
        host.mc.keyboardHandler.type(257, (char) 0);
        host.ticks(10);
        // An operator sets a rule.
        host.mc.gui.setScreen(new ChatScreen(""));
        for (char c : "/elrario config idleChatNotice true".toCharArray()) host.mc.keyboardHandler.type(0, c);
        host.mc.keyboardHandler.type(257, (char) 0);
        host.ticks(5);
        host.leave(alex.player);
        host.leave(dev);
        for (Connection c : host.connections) {
            System.out.println("== connection " + c.name);
            c.log.forEach(System.out::println);
        }
        System.out.println("== chat of Dev");
        host.mc.gui.getChat().getMessages().stream().map(Component::getString).forEach(System.out::println);
    }
}
