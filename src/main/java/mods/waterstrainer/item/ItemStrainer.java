/*
 * A strainer holds a list of loot entries. Each entry stores a category, an item name, the meta
 * values it may take, a quantity and a weight. addItemToLootTable receives each line as text
 * fields and turns the numbers into ints here. resetLootTable empties the list in place.
 */
package mods.waterstrainer.item;

import java.util.ArrayList;
import java.util.List;

public class ItemStrainer {

    public List<LootEntry> lootTable = new ArrayList<>();

    public static class LootEntry {

        public final String category;
        public final String itemName;
        public final int[] metas;
        public final int quantity;
        public final int weight;

        public LootEntry(String category, String itemName, int[] metas, int quantity, int weight) {
            this.category = category;
            this.itemName = itemName;
            // The array is kept as passed, not copied.
            this.metas = metas;
            this.quantity = quantity;
            this.weight = weight;
        }
    }

    /**
     * Adds one line of the loot table. FileParser has already checked that the numbers parse.
     *
     * @param metaList comma-separated meta values, e.g. "0,1,2".
     */
    public void addItemToLootTable(String category, String itemName, String metaList, String quantity, String weight) {
        // "0,1,2" gives {0, 1, 2}. split drops trailing empty strings, so "0,1," gives two metas,
        // but "0,,1" gives an empty middle value that makes parseInt throw. parseInt does not
        // trim, so " 1" would also throw.
        String[] metaStrings = metaList.split(",");
        int[] metas = new int[metaStrings.length];

        for (int i = 0; i < metaStrings.length; i++) {
            metas[i] = Integer.parseInt(metaStrings[i]);
        }

        lootTable.add(new LootEntry(category, itemName, metas, Integer.parseInt(quantity), Integer.parseInt(weight)));
    }

    public void resetLootTable() {
        lootTable.clear();
    }
}
