// Stand-in for the player's util: user agent and the looper for events.
package d.c.a.a.m1;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

public class c0 {
    public static String a(Context context, String appName) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "?";
        }
        // The library also appends its own name and version here.
        return appName + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    public static Looper a() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }
}
