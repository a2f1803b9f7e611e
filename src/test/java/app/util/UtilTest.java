package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class UtilTest {
    @Test
    public void upgradeScriptsSortByNumberNotText() {
        List<String> names = new ArrayList<>(Arrays.asList("kbz.db_upgrade_2-10.sql", "kbz.db_upgrade_10-11.sql",
                "kbz.db_upgrade_2-9.sql", "kbz.db_upgrade_1-2.sql"));
        names.sort(new UpgradeScriptComparator());
        assertEquals(Arrays.asList("kbz.db_upgrade_1-2.sql", "kbz.db_upgrade_2-9.sql", "kbz.db_upgrade_2-10.sql",
                "kbz.db_upgrade_10-11.sql"), names);
    }

    @Test(expected = DatabaseHelper.DatabaseException.class)
    public void aNameWithoutThePatternThrows() {
        new UpgradeScriptComparator().compare("kbz.db_upgrade_1-2.sql", "kbz.db.sql");
    }

    @Test
    public void splitKeepsQuotedSeparatorsAndDropsEmptyPieces() {
        assertEquals(Arrays.asList("a", "\"b,c\"", "d"), FileUtils.splitRespectingQuotes("a, \"b,c\",,d", ','));
        assertEquals(Arrays.asList("x", "'y'"), FileUtils.splitRespectingQuotes("x;;'y';", ';'));
    }

    @Test
    public void anArchiveWithoutEntriesGivesNull() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        new ZipOutputStream(zip).close();
        assertNull(FileUtils.openZipStream(new ByteArrayInputStream(zip.toByteArray())));
    }
}
