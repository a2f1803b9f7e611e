// Stand-in for the bandwidth meter (plain): a(context) gives the shared one, a(collector) drops a listener.
package d.c.a.a.l1;

import android.content.Context;
import android.util.SparseArray;

import d.c.a.a.m1.f;

public class o implements g0 {
    private static o single;

    public o(Object context, SparseArray<Long> initialEstimates, int maxWeight, f clock, boolean resetOnNetworkChange) {}

    public static synchronized o a(Context context) {
        if (single == null) single = new o(context, new SparseArray<Long>(), 2000, f.a, false);
        return single;
    }

    public void a(d.c.a.a.z0.a_2 listener) {}
}
