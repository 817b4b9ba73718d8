/*
 * Reads the one setting, shareLootTable, from waterstrainer.cfg in the mod's config folder into
 * static fields. It also keeps that folder's path with a trailing separator for later reads. load
 * must run before anything reads these fields, and until it does directoryPath is null.
 */
package mods.waterstrainer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

public class Config {

    // FileParser appends the file name with no separator, so this ends with one.
    public static String directoryPath = null;
    /**
     * Every load sets this again, so a later load that finds no file puts it back to true.
     */
    public static boolean miscShareLootTable = true;

    /**
     * Reads the settings from waterstrainer.cfg in the given folder.
     *
     * @param configDirectory the folder that holds the mod's config files.
     */
    public static void load(File configDirectory) {
        // This is set before the file check, so the path is kept even when waterstrainer.cfg is
        // absent.
        directoryPath = configDirectory.getPath() + File.separator;

        // No file or no key leaves the loot tables shared.
        Properties properties = new Properties();
        File file = new File(configDirectory, "waterstrainer.cfg");

        if (file.exists()) {
            try (InputStream in = Files.newInputStream(file.toPath())) {
                properties.load(in);
            } catch (IOException e) {
                // An unreadable settings file counts as no file.
            }
        }

        // parseBoolean gives true only for "true" in any letter case, so any other value, such as
        // "yes" or "1", turns sharing off.
        miscShareLootTable = Boolean.parseBoolean(properties.getProperty("shareLootTable", "true"));
    }
}
