/*
 * Gives Mod Menu a factory that builds a SettingsScreen from the parent screen, so its config
 * button opens these settings.
 */
package dev.elrario.fabric;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.elrario.client.SettingsScreen;

/** Registers the settings screen with Mod Menu. */
public class ModMenuEntry implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return SettingsScreen::new;
    }
}
