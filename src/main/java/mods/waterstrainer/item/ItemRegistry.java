/*
 * Holds every strainer in one static map that keeps insertion order, and can empty all of their
 * loot tables in one call.
 */
package mods.waterstrainer.item;

import java.util.LinkedHashMap;
import java.util.Map;

public class ItemRegistry {

    // Keyed by the names in the loot table's first column, in the order registered.
    public static Map<String, ItemStrainer> strainer_registry = new LinkedHashMap<>();

    /**
     * Four base names times three versions gives 12 entries. A second call reuses the same keys,
     * so each old strainer is replaced by a new one with an empty table.
     */
    public static void registerItems() {
        String[] names = {"strainer_survivalist", "strainer_survivalist_tight", "strainer_survivalist_wide", "strainer_fisherman"};

        // Each strainer comes with a solid and a reinforced version.
        for (String name : names) {
            strainer_registry.put(name, new ItemStrainer());
            strainer_registry.put(name + "_solid", new ItemStrainer());
            strainer_registry.put(name + "_reinforced", new ItemStrainer());
        }
    }

    /**
     * Clears each table in place, so the strainers and the map keys stay.
     */
    public static void resetAllLootTables() {
        for (ItemStrainer strainer : strainer_registry.values()) {
            strainer.resetLootTable();
        }
    }
}
