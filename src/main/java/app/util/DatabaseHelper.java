/*
 * Builds and migrates a SQLite database from SQL scripts in the app's assets. SQLiteOpenHelper
 * calls onCreate for a new file and onUpgrade when the stored version is lower. Both pass script
 * names to runScript, which reads each one through open and executes its statements in order. list
 * and open are the only asset access here, so a subclass can serve scripts from elsewhere.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Opens a database whose schema ships as assets/databases/NAME.sql; an upgrade from version X to
 * Y runs the scripts assets/databases/NAME_upgrade_A-B.sql with X <= A and B <= Y in
 * UpgradeScriptComparator's order.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String ASSET_DIR = "databases";
    public final Context context;
    public final String name;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        this.name = name;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        runScript(db, name + ".sql");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The comparator's pattern both filters the names and, through its groups 1 and 2, gives
        // each script's from and to versions.
        UpgradeScriptComparator comparator = new UpgradeScriptComparator();
        List<String> scripts = new ArrayList<>();
        try {
            for (String file : list()) {
                Matcher m = comparator.pattern.matcher(file);
                // Example: upgrading 2 to 10 keeps NAME_upgrade_2-9.sql and NAME_upgrade_2-10.sql
                // but drops NAME_upgrade_1-2.sql since 1 < 2. parseInt runs only after matches
                // succeeds, so the groups exist.
                if (file.startsWith(name + "_upgrade_") && m.matches()
                        && Integer.parseInt(m.group(1)) >= oldVersion && Integer.parseInt(m.group(2)) <= newVersion) {
                    scripts.add(file);
                }
            }
        } catch (IOException e) {
            throw new DatabaseException("Unable to list upgrade scripts: " + e.getMessage());
        }
        // The listing comes in whatever order the asset listing returns, so only this sort puts
        // 2-9 before 2-10.
        Collections.sort(scripts, comparator);
        for (String script : scripts) {
            runScript(db, script);
        }
    }

    /**
     * Runs each statement of the script; statements are split on semicolons outside quotes.
     */
    public void runScript(SQLiteDatabase db, String file) {
        try (InputStream in = open(file)) {
            for (String statement : FileUtils.splitRespectingQuotes(FileUtils.readString(in), ';')) {
                if (!statement.isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // Any IOException while opening or reading, not only a missing file, surfaces under
            // this message.
            throw new DatabaseException("Missing database script " + file);
        }
    }

    public String[] list() throws IOException {
        return context.getAssets().list(ASSET_DIR);
    }

    public InputStream open(String file) throws IOException {
        return context.getAssets().open(ASSET_DIR + "/" + file);
    }

    public static class DatabaseException extends RuntimeException {
        public DatabaseException(String message) {
            super(message);
        }
    }
}
