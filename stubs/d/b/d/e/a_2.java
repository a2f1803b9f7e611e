// Stand-in for Fresco's log helper: c(tag, message) logs a warning.
package d.b.d.e;

import android.util.Log;

public class a_2 {
    public static void c(Class<?> tag, String message) {
        Log.w(tag.getSimpleName(), message);
    }
}
