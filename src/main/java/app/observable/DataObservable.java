/*
 * Constructs a DataSetObservable that it does not keep, and unregisterObserver only takes this
 * object's monitor and returns.
 */
package app.observable;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class DataObservable {

    public DataObservable() {
        new DataSetObservable();
    }

    public void unregisterObserver(DataSetObserver observer) {
        synchronized(this) {
        }
    }

}
