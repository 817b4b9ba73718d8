// Stand-in launcher that plays the mod loader's part: it starts the mod on a config folder and
// prints the loot tables that the mod loaded.

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import mods.waterstrainer.WaterStrainer;
import mods.waterstrainer.item.ItemRegistry;
import mods.waterstrainer.item.ItemStrainer;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class RunMod {

    public static void main(String[] args) {
        File configDirectory = new File(args.length > 0 ? args[0] : "config");

        // The loader creates the config folder before any mod sees it.
        configDirectory.mkdirs();
        // Calls preInit directly, where Forge finds the handler through its EventHandler
        // annotation and builds the event itself.
        new WaterStrainer().preInit(new FMLPreInitializationEvent(configDirectory));

        for (Map.Entry<String, ItemStrainer> strainer : ItemRegistry.strainer_registry.entrySet()) {
            System.out.println(strainer.getKey() + ":");

            for (ItemStrainer.LootEntry entry : strainer.getValue().lootTable) {
                System.out.println("    " + entry.category + " " + entry.itemName + " metas " + Arrays.toString(entry.metas)
                        + " quantity " + entry.quantity + " weight " + entry.weight);
            }
        }
    }
}
