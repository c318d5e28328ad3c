/*
 * Checks the settings screen opened by bb settings: the tabs, the Poker preset, the toggles, and
 * Done, which saves to config/elrario.json. It also opens the screen from the loader's config
 * button (ModMenu on Fabric, IConfigScreenFactory on NeoForge) and expects Done to return to the
 * parent. Finally it makes sure the language file has a key for each public boolean instance field
 * of Config and each listed key.
 */
package dev.elrario.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.elrario.Game;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.locale.Language;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

/** Job 23: the settings screen, and the language file behind every key the code builds. */
class SettingsScreenTest extends Scene {
    /**
     * Buttons are found by their current text, so a label changes as its toggle flips, for example
     * Screen: OFF to Screen: ON.
     */
    List<String> labels() {
        return h.mc.gui.screen().children().stream().map(b -> b.getMessage().getString()).toList();
    }

    void click(String label) {
        // The click lands one pixel inside the button's top-left corner, with mouse button 0.
        var b = h.mc.gui.screen().children().get(labels().indexOf(label));
        h.mc.gui.screen().mouseClicked(b.x + 1, b.y + 1, 0);
    }

    @Test
    void tabsPresetToggleAndDoneSaves() throws Exception {
        h.mc.getConnection().sendCommand("bb settings");
        h.tick();
        click("Sharing");
        // The Poker preset turns typing off; Screen is then switched on by hand and no longer
        // appears on the Display tab.
        click("Poker");
        assertTrue(labels().contains("Typing: OFF"));
        click("Screen: OFF");
        assertTrue(Config.INSTANCE.shareScreen);
        click("Display");
        assertTrue(labels().contains("Animations: ON"));
        assertFalse(labels().contains("Screen: ON"));
        // Done closes the screen and saves, so the file shows shareScreen true and shareTyping
        // false.
        click("Done");
        assertEquals(null, h.mc.gui.screen());
        var json = JsonParser.parseString(Files.readString(Game.DIR.resolve("config/elrario.json"))).getAsJsonObject();
        assertTrue(json.get("shareScreen").getAsBoolean());
        assertFalse(json.get("shareTyping").getAsBoolean());
    }

    @Test
    void loaderConfigButtonOpensIt() {
        Screen parent = new PauseScreen();
        var c = ModList.get().getModContainerById("elrario");
        // Game.FABRIC picks which loader builds the screen; c is only read on the NeoForge branch.
        Screen s = Game.FABRIC
            ? FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(parent)
            : c.get().getCustomExtension(IConfigScreenFactory.class).get().createScreen(c.get(), parent);
        h.mc.gui.setScreen(s);
        click("Done");
        assertSame(parent, h.mc.gui.screen());
    }

    @Test
    void everyBuiltKeyIsTranslated() {
        // getFields returns only public fields, so only public non-static boolean options need an
        // elrario.config key named after the field.
        for (Field f : Config.class.getFields()) {
            if (f.getType() == boolean.class && !Modifier.isStatic(f.getModifiers())) {
                assertTrue(Language.getInstance().has("elrario.config." + f.getName()), f.getName());
            }
        }
        for (String k : "settings.title settings.share settings.see preset.set preset.open preset.basics preset.poker reloaded typing.1 typing.2 typing.3 idle.notice idle.back".split(" ")) {
            assertTrue(Language.getInstance().has("elrario." + k), k);
        }
    }
}
