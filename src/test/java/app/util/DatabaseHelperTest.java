/*
 * Tests DatabaseHelper against a real SQLite database: the relic schema's replace-on-conflict
 * behaviour, and which upgrade scripts run and in what order. The upgrade test uses a subclass
 * that serves scripts from a map.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.relic.RelicDbHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    @Test
    public void aFreshDatabaseTakesTheCodesInsertOrReplace() {
        SQLiteDatabase db = new RelicDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        String sql = "Insert or Replace Into relic (relic_id, relic_title, relic_path, rctime, relic_type, "
                + "relic_fsize, relic_brief, ndl, relic_cat) Values (?, ?, ?, ?, ?, ?, ?, ?, ?)";
        db.execSQL(sql, new Object[]{7, "a", "http://h/a.mp3", 1, "sokh", 10, "", 0, ""});
        // Both rows share relic_id 7, so Insert or Replace leaves one row holding the second
        // title, b. Selecting relic_seen also requires that column in the schema.
        db.execSQL(sql, new Object[]{7, "b", "http://h/a.mp3", 2, "sokh", 10, "", 0, ""});
        Cursor c = db.rawQuery("Select relic_title, relic_seen From relic where relic_type=? and relic_cat=?",
                new String[]{"sokh", ""});
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("b", c.getString(0));
    }

    @Test
    public void upgradeRunsTheScriptsInRangeInNumericOrder() {
        Map<String, String> scripts = new LinkedHashMap<>();
        // LinkedHashMap keeps this insertion order, so list returns 2-10 before 2-9 and only the
        // sort can fix it.
        scripts.put("up.db_upgrade_2-10.sql", "INSERT INTO log VALUES ('2-10')");
        scripts.put("up.db_upgrade_2-9.sql", "CREATE TABLE log (step TEXT); INSERT INTO log VALUES ('2-9')");
        scripts.put("up.db_upgrade_1-2.sql", "INSERT INTO log VALUES ('1-2')");
        scripts.put("up.db.sql", "CREATE TABLE relic (relic_id INTEGER PRIMARY KEY)");
        new Helper(2, scripts).getWritableDatabase().close();
        // Reopening at version 10 upgrades from 2. 1-2 is skipped since 1 < 2, and 2-9 must run
        // first because it creates the log table that 2-10 inserts into.
        SQLiteDatabase db = new Helper(10, scripts).getWritableDatabase();
        Cursor c = db.rawQuery("Select group_concat(step) From log", null);
        c.moveToFirst();
        assertEquals("2-9,2-10", c.getString(0));
    }

    static class Helper extends DatabaseHelper {
        final Map<String, String> scripts;

        Helper(int version, Map<String, String> scripts) {
            super(RuntimeEnvironment.getApplication(), "up.db", null, version);
            this.scripts = scripts;
        }

        @Override
        public String[] list() {
            // Serves the map's keys in place of the asset folder listing.
            return scripts.keySet().toArray(new String[0]);
        }

        @Override
        public InputStream open(String file) {
            return new ByteArrayInputStream(scripts.get(file).getBytes());
        }
    }
}
