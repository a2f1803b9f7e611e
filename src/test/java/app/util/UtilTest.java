/*
 * Covers the upgrade-script comparator and the quote-aware split.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class UtilTest {
    @Test(expected = DatabaseHelper.DatabaseException.class)
    public void aNameWithoutThePatternThrows() {
        new UpgradeScriptComparator().compare("kbz.db_upgrade_1-2.sql", "kbz.db.sql");
    }

    @Test
    public void splitKeepsQuotedSeparatorsAndDropsEmptyPieces() {
        // The quoted comma survives, the space before the quote is trimmed, and the empty piece
        // from ,, is dropped.
        assertEquals(Arrays.asList("a", "\"b,c\"", "d"), FileUtils.splitRespectingQuotes("a, \"b,c\",,d", ','));
    }
}
