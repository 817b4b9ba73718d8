/*
 * Entry point for Forge. Its pre-initialization handler reads the settings, fills the strainer
 * registry and then imports the loot tables from the config folder.
 */
package mods.waterstrainer;

import mods.waterstrainer.item.ItemRegistry;
import mods.waterstrainer.util.FileParser;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = "waterstrainer")
public class WaterStrainer {

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // The settings and the strainers must be there before the loot tables are read.
        Config.load(event.getModConfigurationDirectory());
        ItemRegistry.registerItems();
        FileParser.importData(null);
    }
}
