// Stand-in for androidx FragmentManager: keeps the activity's fragments, puts their views into their containers.
package b.i.a;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

public class k {
    public final e_2 host;
    final ArrayList<Fragment> fragments = new ArrayList<>();
    final HashMap<Fragment, View> views = new HashMap<>();

    public k(e_2 host) {
        this.host = host;
    }

    /** The fragment last put into container id. */
    public Fragment a(int id) {
        for (int i = fragments.size() - 1; i >= 0; i--)
            if (fragments.get(i).w == id) return fragments.get(i);
        return null;
    }

    public r beginTransaction() {
        return new a_2(this);
    }

    /** cmd: 1 add, 2 replace, 6 detach, 7 attach. */
    void run(int cmd, Fragment f) {
        if (cmd == 2) {
            for (Fragment old : new ArrayList<>(fragments)) {
                if (old != f && old.w == f.w) {
                    removeView(old);
                    fragments.remove(old);
                    old.w();
                }
            }
        }
        if (cmd == 6) {
            removeView(f);
            return;
        }
        if (!fragments.contains(f)) {
            f.s = this;
            fragments.add(f);
            if (cmd != 7) f.b(f.g_3);
        }
        if (views.containsKey(f)) return;
        // An id with no matching view leaves the fragment's view unattached here, whereas androidx
        // FragmentManager throws IllegalArgumentException.
        ViewGroup container = f.w == 0 ? null : host.findViewById(f.w);
        // Only onCreateView runs, with a null saved state; androidx takes fragments through their
        // full lifecycle.
        View v = f.onCreateView(host.getLayoutInflater(), container, null);
        if (v == null) return;
        views.put(f, v);
        if (container != null) container.addView(v);
    }

    void removeView(Fragment f) {
        View v = views.remove(f);
        if (v != null && v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }

    void destroy() {
        for (Fragment f : new ArrayList<>(fragments)) f.w();
        fragments.clear();
    }
}
