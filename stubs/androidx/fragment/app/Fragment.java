// Stand-in for androidx Fragment: arguments, manager, container id, lifecycle b(Bundle)/onCreateView/w(), activity, resources, context.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    public Bundle g_3;
    public b.i.a.k s;
    public int w;
    public boolean F;

    /**
     * Empty here, while androidx Fragment's onCreate also sets its called flag and restores child
     * fragments.
     */
    public void b(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void w() {
        F = true;
    }

    public void e(Bundle args) {
        g_3 = args;
    }

    public b.i.a.e_2 g() {
        return s == null ? null : s.host;
    }

    public Resources q() {
        return g().getResources();
    }

    public Context k() {
        return g();
    }
}
