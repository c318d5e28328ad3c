/*
 * Checks the HUD parts: the tab-list icon that replaces a busy player's ping, the line naming
 * typing players drawn with the chat, and the heat puffs and click sounds in the world.
 */
package dev.elrario.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.elrario.ElraRio;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.core.particles.ParticleTypes;

import org.junit.jupiter.api.Test;

import standin.host.RemoteClient;

/** Jobs 19 to 21: tab list icons, the chat line, heat puffs and sounds. */
class HudTest extends Scene {
    List<Drawn> drawn() {
        return h.mc.gameRenderer.gui.drawn;
    }

    List<String> icons() {
        // Icons are text drawn in the mod's tab font, which tells them apart from other drawn
        // text.
        return drawn().stream().filter(d -> ElraRio.id("tab").equals(d.font())).map(Drawn::text).toList();
    }

    long pings() {
        return drawn().stream().filter(d -> d.text().equals("[ping]")).count();
    }

    @Test
    void tabIconReplacesThePingOfBusyPlayers() {
        h.join("Sam", true, 4, 64, 0);
        h.mc.gui.showTabList = true;
        show(alex, 1, 0, 30, false, "");
        assertEquals(List.of("\ue000"), icons());
        // One of three players' pings is replaced by alex's icon, leaving two.
        assertEquals(2, pings());
        // asleep wins over typing, and with showIdleInTab off the ping stays
        show(alex, 1, 3, 30, false, "");
        assertEquals(List.of("\ue00a"), icons());
        Config.INSTANCE.showIdleInTab = false;
        h.frame();
        assertEquals(3, pings());
    }

    String line() {
        return drawn().getLast().text();
    }

    @Test
    void chatLineNamesTheTypingPlayers() {
        RemoteClient sam = h.join("Sam", true, 4, 64, 0);
        show(sam, 1, 0, 20, false, "");
        show(alex, 1, 0, 20, false, "");
        // Alex comes first though Sam's status arrived first.
        assertTrue(line().startsWith("Alex and Sam are typing."), line());
        Config.INSTANCE.chatLineFormat = "%s write";
        h.frame();
        // A custom format joins the names with commas and still ends with a period.
        assertTrue(line().startsWith("Alex, Sam write."), line());
        Config.INSTANCE.chatLineCharLimit = 8;
        h.frame();
        // Once the names would pass the character limit, the line falls back to a general message.
        assertTrue(line().startsWith("Several people are typing."), line());
        Config.INSTANCE.chatLineFormat = "";
        show(sam, 1, 0, 0, false, "");
        // An empty format goes back to the default wording.
        assertTrue(line().startsWith("Alex is typing."), line());
    }

    @Test
    void heatPuffsAndSounds() {
        var level = h.mc.level;
        show(alex, 1, 0, 90, false, "");
        level.particles.clear();
        h.ticks(10);
        // At 90 white smoke appears within 10 ticks; at 80 there is neither a puff nor a sound.
        assertEquals(ParticleTypes.WHITE_SMOKE, level.particles.getFirst().type());
        assertEquals(2, level.particles.getFirst().x(), 0);
        show(alex, 1, 0, 80, false, "");
        level.particles.clear();
        h.ticks(10);
        assertEquals(List.of(), level.particles);
        assertEquals(List.of(), level.sounds);
        show(alex, 5, 0, 0, true, "minecraft:furnace"); // clicking as the screen opens: silent
        show(alex, 5, 0, 0, false, "minecraft:furnace");
        show(alex, 5, 0, 0, true, "minecraft:furnace");
        show(alex, 5, 0, 0, true, "minecraft:smoker"); // still held: silent
        // Only a press that starts while the screen is already open makes a click.
        assertEquals(List.of(Sounds.UI_CLICK), level.sounds.stream().map(s -> s.sound()).toList());
        Config.INSTANCE.keyClicks = true;
        show(alex, 1, 0, 90, false, "");
        // With keyClicks on, a typing status also plays the key sound.
        assertEquals(Sounds.KEY_CLICK, level.sounds.getLast().sound());
    }
}
