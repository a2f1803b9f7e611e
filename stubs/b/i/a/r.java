// Stand-in for androidx FragmentTransaction: collects add/replace/detach/attach ops; a() commits them.
package b.i.a;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public abstract class r {
    public static class a_2 {
        final int cmd;
        final Fragment fragment;

        public a_2(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    final ArrayList<a_2> ops = new ArrayList<>();

    public r add(int containerId, Fragment f) {
        f.w = containerId;
        return a(new a_2(1, f));
    }

    public r replace(int containerId, Fragment f) {
        f.w = containerId;
        return a(new a_2(2, f));
    }

    /** detach: the fragment's view leaves its container. */
    public r a(Fragment f) {
        return a(new a_2(6, f));
    }

    public r a(a_2 op) {
        ops.add(op);
        return this;
    }

    /** commit */
    public abstract int a();
}
