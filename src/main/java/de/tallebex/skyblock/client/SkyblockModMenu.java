package de.tallebex.skyblock.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/** ModMenu entry point providing the config screen. */
public class SkyblockModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor reference matches the factory's single parent argument, so ModMenu's
        // screen becomes the parent.
        return SkyblockConfigScreen::new;
    }
}
