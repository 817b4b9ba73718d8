/*
 * Loads loot-table lines, either from the caller or from waterstrainer_loottables.cfg in the
 * configured directory, and writes a default file when none can be read. It then parses each
 * pipe-separated line and adds the entry to the matching strainer items in ItemRegistry.
 * importData drives the flow: readFile, then createFile and a second readFile if needed, then
 * parseLootTableData. The static filePath and lootTable are shared between these methods, so
 * filePath must be set before readFile or createFile runs.
 */
package mods.waterstrainer.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;

import mods.waterstrainer.Config;
import mods.waterstrainer.item.ItemRegistry;

public class FileParser {

    /**
     * Full config path, built by importData from Config.directoryPath plus the file name; it stays
     * null until a file-based import sets it.
     */
    public static String filePath = null;
    /**
     * Raw lines from the last import or read, or null when there is no data; readFile overwrites
     * it on every call.
     */
    public static List<String> lootTable = null;

    /**
     * If the file exists, the data will be retrieved from there. If not, there will be created a new file.
     *
     * @param data the loot table lines, or null to read them from the config file.
     */
    public static void importData(List<String> data) {
        // Passed-in lines bypass the file entirely and leave filePath as it was.
        lootTable = data;

        if (lootTable == null) {
            filePath = Config.directoryPath;

            // Without a config directory the method returns before parsing, so the loot tables
            // already registered are left as they are.
            if (filePath == null) {
                return;
            }

            // Plain concatenation with no separator added, so a directoryPath of "config/" gives
            // "config/waterstrainer_loottables.cfg"; without a trailing separator the name is
            // glued onto the last folder name.
            filePath += "waterstrainer_loottables.cfg";

            // A failed read writes the defaults and reads once more; if either step fails,
            // lootTable stays null and parseLootTableData returns without changes.
            if (!readFile()) {
                if (createFile()) {
                    readFile();
                }
            }
        }

        // Runs for both caller-supplied lines and file lines.
        parseLootTableData();
    }

    /**
     * Places the retrieved files to the registered items.
     */
    public static void parseLootTableData() {
        // Returning before the reset keeps the previous tables when nothing was loaded.
        if (lootTable == null) {
            return;
        }

        // Clear all loot tables before refilling them.
        ItemRegistry.resetAllLootTables();

        // Each line is strainer|category|item|metas|quantity|weight, e.g.
        // "strainer_survivalist|WOOD|minecraft:planks|0,1,2,3,4,5|1|8"; any line that fails a
        // check is skipped and the rest still load.
        for (String line : lootTable) {
            // The prefix check runs before whitespace is removed, so " //note" is not treated as a
            // comment here; it is still dropped later because it splits into one field.
            if (line.startsWith("//")) {
                // Comment line, skip it.
            } else {
                // Remove all whitespaces.
                line = line.replaceAll("\\s", "");

                // Retrieve data from lines.
                String[] data = line.split("\\|");

                // 6 strings needed to add them.
                if (data.length != 6) {
                    // split drops trailing empty fields, so "a|b|c|0|1|" yields five parts and is
                    // skipped, and a blank line yields one.
                    continue;
                }

                // Split up the meta data.
                String[] metaList = data[3].split(",");

                // Check if all meta data, quantity and weight is a number.
                boolean skip = false;

                // Every comma-separated meta must be a non-negative int; "0,x" fails isInt, while
                // "0,1," passes because the trailing empty piece is dropped by split.
                for (String meta : metaList) {
                    if (!isInt(meta)) {
                        skip = true;
                        break;
                    }

                    // "-1" passes isInt, so negatives need this separate check.
                    if (Integer.parseInt(meta) < 0) {
                        skip = true;
                        break;
                    }
                }

                if (skip) {
                    continue;
                }

                // Quantity and weight must both parse as int before the range check, since
                // parseInt would throw on text.
                if (!isInt(data[4]) || !isInt(data[5])) {
                    continue;
                }

                // Only allow quantity > 0 and weight > 0.
                if (Integer.parseInt(data[4]) <= 0 || Integer.parseInt(data[5]) <= 0) {
                    continue;
                }

                // Set the loot table for the optional registered strainer.
                if (ItemRegistry.strainer_registry.containsKey(data[0])) {
                    // A strainer name missing from the registry is ignored without notice; the
                    // metas and numbers are passed on as the raw validated strings.
                    ItemRegistry.strainer_registry.get(data[0]).addItemToLootTable(data[1], data[2], data[3], data[4], data[5]);
                }

                // Set the loot table for the solid version.
                if (ItemRegistry.strainer_registry.containsKey(data[0] + "_solid") && Config.miscShareLootTable) {
                    // The shared variants use derived keys, e.g. "strainer_fisherman" becomes
                    // "strainer_fisherman_solid", and only get entries when
                    // Config.miscShareLootTable is set.
                    ItemRegistry.strainer_registry.get(data[0] + "_solid").addItemToLootTable(data[1], data[2], data[3], data[4], data[5]);
                }

                // Set the loot table for the reinforced version.
                if (ItemRegistry.strainer_registry.containsKey(data[0] + "_reinforced") && Config.miscShareLootTable) {
                    ItemRegistry.strainer_registry.get(data[0] + "_reinforced").addItemToLootTable(data[1], data[2], data[3], data[4], data[5]);
                }
            }
        }
    }

    /**
     * Returns whether the read worked; an existing empty file counts as success, so no defaults
     * get written and nothing is added to the tables.
     */
    public static boolean readFile() {
        lootTable = readLinesFromFile(filePath);

        if (lootTable != null) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean createFile() {
        // Uses the platform separator, which readAllLines also recognises when splitting the file
        // back into lines.
        String newLine = System.getProperty("line.separator");

        // Every default entry follows the six-field format; the header is skipped as a comment and
        // the blank lines between groups fail the field count.
        if (writeLineToFile(filePath,
                "//Now supports categories. If you need help with adding items - take a look into the official forum thread." + newLine + newLine +
                        "strainer_survivalist|SAND|minecraft:sand|0|1|20" + newLine +
                        "strainer_survivalist|DIRT|minecraft:dirt|0|1|18" + newLine +
                        "strainer_survivalist|STICK|minecraft:stick|0|1|16" + newLine +
                        "strainer_survivalist|GRAVEL|minecraft:gravel|0|1|13" + newLine +
                        "strainer_survivalist|CLAY|minecraft:clay_ball|0|1|12" + newLine +
                        "strainer_survivalist|STONE|minecraft:stone|0|1|10" + newLine +
                        "strainer_survivalist|WOOD|minecraft:planks|0,1,2,3,4,5|1|8" + newLine +
                        "strainer_survivalist|NUGGET|minecraft:gold_nugget|0|1|3" + newLine + newLine +
                        "strainer_survivalist_tight|SAND|minecraft:sand|0|1|40" + newLine +
                        "strainer_survivalist_tight|DIRT|minecraft:dirt|0|1|30" + newLine +
                        "strainer_survivalist_tight|GRAVEL|minecraft:gravel|0|1|25" + newLine +
                        "strainer_survivalist_tight|NUGGET|minecraft:gold_nugget|0|1|5" + newLine + newLine +
                        "strainer_survivalist_wide|STICK|minecraft:stick|0|1|35" + newLine +
                        "strainer_survivalist_wide|CLAY|minecraft:clay_ball|0|1|25" + newLine +
                        "strainer_survivalist_wide|STONE|minecraft:stone|0|1|25" + newLine +
                        "strainer_survivalist_wide|WOOD|minecraft:planks|0,1,2,3,4,5|1|15" + newLine + newLine +
                        "strainer_fisherman|BLANK|BLANK|0|1|34" + newLine +
                        "strainer_fisherman|FISH|minecraft:fish|0,1,2,3|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:frograwItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:snailrawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:shrimprawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:jellyfishrawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:turtlerawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:octopusrawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:crayfishrawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:crabrawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:clamrawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:calamarirawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:scalloprawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:perchrawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:eelrawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:troutrawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:tunarawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:snapperrawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:tilapiarawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:herringrawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:mudfishrawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:grouperrawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:walleyerawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:charrrawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:anchovyrawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:bassrawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:carprawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:catfishrawItem|0|1|50" + newLine +
                        "strainer_fisherman|FISH|harvestcraft:greenheartfishItem|0|1|50" + newLine +
                        "strainer_fisherman|JUNK|minecraft:leather_boots|0|1|15" + newLine +
                        "strainer_fisherman|JUNK|minecraft:leather_leggings|0|1|15" + newLine +
                        "strainer_fisherman|JUNK|minecraft:leather_chestplate|0|1|15" + newLine +
                        "strainer_fisherman|JUNK|minecraft:leather_helmet|0|1|15" + newLine +
                        "strainer_fisherman|JUNK|minecraft:stick|0|1|15" + newLine +
                        "strainer_fisherman|JUNK|minecraft:string|0|1|15" + newLine +
                        "strainer_fisherman|JUNK|minecraft:bowl|0|1|15" + newLine +
                        "strainer_fisherman|JUNK|minecraft:bone|0|1|15" + newLine +
                        "strainer_fisherman|JUNK|minecraft:vine|0|1|15" + newLine +
                        "strainer_fisherman|JUNK|minecraft:waterlily|0|1|15" + newLine +
                        "strainer_fisherman|TREASURE|minecraft:enchanted_book|0|1|1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * readAllLines decodes as UTF-8, so a file with bytes that are not valid UTF-8 raises an
     * IOException and returns null just like a missing file, which leads importData to overwrite
     * it with the defaults.
     */
    public static List<String> readLinesFromFile(String fileName) {
        try {
            return Files.readAllLines(Paths.get(fileName));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns false instead of throwing when the file cannot be written, for example when the
     * directory does not exist.
     */
    public static boolean writeLineToFile(String fileName, String content) {
        try {
            // TRUNCATE_EXISTING replaces the whole of an existing file, so none of an unreadable
            // old file stays behind the defaults. getBytes uses the platform charset, which
            // matches the UTF-8 read only for ASCII content like the defaults.
            Files.write(Paths.get(fileName), content.getBytes(), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Accepts a leading sign such as "+5" or "-3" and rejects empty text and out-of-range values
     * like "2147483648", which parseInt reports as NumberFormatException.
     */
    public static boolean isInt(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }
}
