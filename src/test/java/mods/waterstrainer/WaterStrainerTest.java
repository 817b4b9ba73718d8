/*
 * JUnit tests that run the mod through WaterStrainer.preInit on a new temporary config folder,
 * then inspect the static registry and the loot table file. They check that an empty folder gets a
 * default table file and that a user's file is read without being changed. They also check that
 * sharing off keeps each version's table apart, which line shapes an import accepts, and that an
 * undecodable file is replaced by the defaults. The registry and Config are static, so each test
 * calls start first to replace the strainers and read the settings again.
 */
package mods.waterstrainer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import mods.waterstrainer.item.ItemRegistry;
import mods.waterstrainer.item.ItemStrainer;
import mods.waterstrainer.util.FileParser;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class WaterStrainerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds the event directly, so each call runs the whole pre-initialization again on the given
     * folder.
     */
    private static void start(File configDirectory) {
        new WaterStrainer().preInit(new FMLPreInitializationEvent(configDirectory));
    }

    private static List<ItemStrainer.LootEntry> loot(String strainer) {
        return ItemRegistry.strainer_registry.get(strainer).lootTable;
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void emptyFolderGetsTheDefaults() throws Exception {
        File dir = folder.newFolder();
        start(dir);

        // A table file must be created when the folder had none.
        assertTrue(new File(dir, "waterstrainer_loottables.cfg").isFile());
        // 4 base names times 3 versions gives 12.
        assertEquals(12, ItemRegistry.strainer_registry.size());
        for (String name : ItemRegistry.strainer_registry.keySet()) {
            assertFalse(name, loot(name).isEmpty());
        }
        // With no waterstrainer.cfg, sharing is on, so all three survivalist versions get the same
        // default table. Each has 8 entries, and the seventh (index 6) is planks with the six
        // metas 0 to 5.
        for (String name : new String[] {"strainer_survivalist", "strainer_survivalist_solid", "strainer_survivalist_reinforced"}) {
            assertEquals(8, loot(name).size());
            ItemStrainer.LootEntry wood = loot(name).get(6);
            assertEquals("minecraft:planks", wood.itemName);
            assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5}, wood.metas);
        }
    }

    @Test
    public void ownFileIsReadAndKept() throws Exception {
        File dir = folder.newFolder();
        File file = new File(dir, "waterstrainer_loottables.cfg");
        // The second line has only three fields, so it must be skipped without stopping the
        // import.
        String own = "strainer_fisherman|FISH|minecraft:fish|1|2|5\nstrainer_fisherman|BAD|line\n";
        write(file, own);
        start(dir);

        // The file must come back unchanged, so a file that can be read must not be rewritten.
        assertEquals(own, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(1, loot("strainer_fisherman").size());
        assertEquals("FISH", loot("strainer_fisherman").get(0).category);
        // The survivalist table stays empty because defaults are not merged into a user's file.
        assertEquals(0, loot("strainer_survivalist").size());
    }

    @Test
    public void unsharedLootTable() throws Exception {
        File dir = folder.newFolder();
        write(new File(dir, "waterstrainer.cfg"), "shareLootTable=false\n");
        write(new File(dir, "waterstrainer_loottables.cfg"),
                "strainer_survivalist|SAND|minecraft:sand|0|1|20\nstrainer_survivalist_solid|DIRT|minecraft:dirt|0|1|5\n");
        start(dir);

        // With sharing off, a line fills only the version it names, so the reinforced version gets
        // nothing.
        assertEquals(1, loot("strainer_survivalist").size());
        assertEquals(1, loot("strainer_survivalist_solid").size());
        assertEquals("DIRT", loot("strainer_survivalist_solid").get(0).category);
        assertEquals(0, loot("strainer_survivalist_reinforced").size());
    }

    @Test
    public void importedLinesFollowTheRules() throws Exception {
        start(folder.newFolder());
        // Only the padded SAND line may pass. Fields and metas are trimmed. A line starting with
        // //, a line with five fields, an empty or non-numeric meta, a negative meta, zero
        // quantity, zero weight or an unknown strainer name each drop only that line.
        FileParser.importData(Arrays.asList(
                "//strainer_survivalist|COMMENT|minecraft:dirt|0|1|1",
                " strainer_survivalist | SAND | minecraft:sand | 0 , 1 | 2 | 3 ",
                "strainer_survivalist|FIELDS|minecraft:dirt|0|1",
                "strainer_survivalist|EMPTY|minecraft:dirt|0,,1|1|1",
                "strainer_survivalist|WORD|minecraft:dirt|a|1|1",
                "strainer_survivalist|NEGATIVE|minecraft:dirt|-1|1|1",
                "strainer_survivalist|QUANTITY|minecraft:dirt|0|0|1",
                "strainer_survivalist|WEIGHT|minecraft:dirt|0|1|0",
                "strainer_unknown|UNKNOWN|minecraft:dirt|0|1|1"));

        assertEquals(1, loot("strainer_survivalist").size());
        ItemStrainer.LootEntry sand = loot("strainer_survivalist").get(0);
        assertEquals("SAND", sand.category);
        assertEquals("minecraft:sand", sand.itemName);
        assertArrayEquals(new int[] {0, 1}, sand.metas);
        assertEquals(2, sand.quantity);
        assertEquals(3, sand.weight);
        // Sharing is on here, so the base name's one accepted line also fills the reinforced
        // version.
        assertEquals(1, loot("strainer_survivalist_reinforced").size());
        assertEquals(0, loot("strainer_fisherman").size());

        // A second import replaces the first.
        FileParser.importData(Arrays.asList("strainer_fisherman|FISH|minecraft:fish|3|1|1"));
        assertEquals(0, loot("strainer_survivalist").size());
        assertEquals(1, loot("strainer_fisherman").size());
    }

    @Test
    public void missingFolderKeepsTheLoadedTables() throws Exception {
        start(folder.newFolder());
        // Points Config at a folder that does not exist. The import that follows must leave the
        // eight default survivalist entries from the first start in place.
        Config.load(new File(folder.getRoot(), "missing"));
        FileParser.importData(null);

        assertEquals(8, loot("strainer_survivalist").size());
    }

    @Test
    public void undecodableFileIsReplacedByTheDefaults() throws Exception {
        File fresh = folder.newFolder();
        start(fresh);
        // Kept as the reference for what a fresh folder's default file holds.
        byte[] defaults = Files.readAllBytes(new File(fresh, "waterstrainer_loottables.cfg").toPath());

        // Longer than the defaults, with a Latin-1 byte that UTF-8 can't decode near each end.
        StringBuilder old = new StringBuilder("//caf\u00e9\n");
        while (old.length() < 12000) {
            old.append("strainer_survivalist|SAND|minecraft:sand|0|1|20\n");
        }
        old.append("//caf\u00e9\n");
        File dir = folder.newFolder();
        File file = new File(dir, "waterstrainer_loottables.cfg");
        // ISO_8859_1 writes é as the single byte 0xE9, which is not valid UTF-8 on its own.
        Files.write(file.toPath(), old.toString().getBytes(StandardCharsets.ISO_8859_1));
        start(dir);

        // The file must match the defaults byte for byte. The old content is longer, so a file
        // that was only partly overwritten would fail this check.
        assertArrayEquals(defaults, Files.readAllBytes(file.toPath()));
        List<ItemStrainer.LootEntry> fisherman = loot("strainer_fisherman");
        // The fisherman default table must end with a TREASURE entry, which shows that the
        // defaults were also loaded.
        assertEquals("TREASURE", fisherman.get(fisherman.size() - 1).category);
    }
}
