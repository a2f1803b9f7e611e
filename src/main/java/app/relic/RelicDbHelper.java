/*
 * Opens the app's kbz.db database at schema version 1 through DatabaseHelper.
 */
package app.relic;

import android.content.Context;

import app.util.DatabaseHelper;

public class RelicDbHelper extends DatabaseHelper {
    public RelicDbHelper(Context context) {
        super(context, "kbz.db", null, 1);
    }
}
