package dev.elrario.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.elrario.Game;
import dev.elrario.Net;
import dev.elrario.Status;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import standin.host.Host;
import standin.host.RemoteClient;

/** Job 15: container clicks go out as ItemMove, received ItemSync flies. */
class ItemFlightsTest {
    static final Host h = Game.HOST;

    /** A left click on the slot at x, y of a 176 x 166 menu centred on the 427 x 240 GUI. */
    static void click(int x, int y) {
        h.mc.mouseHandler.onMove((125 + x + 4) * 2, (37 + y + 4) * 2);
        h.mc.mouseHandler.onButton(0, true);
        h.mc.mouseHandler.onButton(0, false);
        h.tick();
    }

    static long moves() {
        return h.mc.getConnection().connection.log.stream().filter(l -> l.startsWith("C->S") && l.contains("elrario:item")).count();
    }

    @Test
    void chestClicksSendItemMovesOwnInventoryNothingAndReceivedOnesFly() {
        h.startServer(true);
        ServerPlayer dev = h.joinLocal("Dev", 0, 64, 0);
        RemoteClient alex = h.join("Alex", true, 2, 64, 0);
        var chest = new SimpleContainer(27);
        chest.setItem(0, new ItemStack(Items.DIAMOND, 3));
        h.mc.player.getInventory().setItem(9, new ItemStack(Items.DIAMOND));
        h.mc.player.getInventory().setItem(10, new ItemStack(Items.DIAMOND));
        h.mc.gui.setScreen(new ContainerScreen(new ChestMenu(h.mc.player.getInventory(), chest)));
        h.ticks(3);
        click(8, 18); // an empty hand takes the stack out of the chest
        Config.INSTANCE.shareItemDetails = false;
        try {
            click(26, 18); // the carried stack goes into another chest slot, sent bare
        } finally {
            Config.INSTANCE.shareItemDetails = true;
        }
        click(8, 84); // an empty hand takes a stack from the own inventory, headed for the chest
        List<Net.ItemSync> got = alex.received(Net.ItemSync.class);
        assertEquals(List.of(false, true, true), got.stream().map(Net.ItemSync::intoContainer).toList());
        assertEquals(List.of(3, 1, 1), got.stream().map(s -> s.stack().getCount()).toList());
        h.mc.gui.setScreen(new InventoryScreen(h.mc.player));
        h.ticks(3);
        long n = moves();
        click(26, 84);
        assertEquals(n, moves());
        alex.send(new Net.Update(new Status(Status.MENU, (byte) 0, (byte) 0, (byte) 50, (byte) 50, false, "minecraft:generic_9x3")));
        h.ticks(2);
        alex.send(new Net.ItemMove(new ItemStack(Items.EMERALD), true));
        h.frame();
        assertTrue(h.mc.gameRenderer.submits.items().stream().anyMatch(i -> i.stack().getItem() == Items.EMERALD));
        h.leave(dev);
    }
}
