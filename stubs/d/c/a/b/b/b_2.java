// Stand-in for the analytics entry (GoogleAnalytics): one instance per app context, trackers that send nothing.
package d.c.a.b.b;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import d.c.a.b.e.d.e_2;

import java.util.HashSet;
import java.util.Set;

public class b_2 {
    private static b_2 instance;
    public final e_2 d_4;
    public final Set<g.a_2> g = new HashSet<>();
    public boolean h;

    private b_2(Context context) {
        d_4 = new e_2(context);
    }

    public static synchronized b_2 a(Context context) {
        // The library keeps one instance per process; this stub makes a new one whenever the
        // context differs.
        if (instance == null || instance.d_4.a != context) instance = new b_2(context);
        return instance;
    }

    public g a(String trackingId) {
        return new g(this);
    }

    public class b_3 implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity a, Bundle b) {}
        public void onActivityStarted(Activity a) {}
        public void onActivityResumed(Activity a) {}
        public void onActivityPaused(Activity a) {}
        public void onActivityStopped(Activity a) {}
        public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        public void onActivityDestroyed(Activity a) {}
    }
}
