// Stand-in for the default data source factory: a() gives the upstream (HTTP) source.
package d.c.a.a.l1;

import android.content.Context;

public class q {
    public final s a;

    public q(Context context, g0 listener, s upstream) {
        a = upstream;
    }

    public k a() {
        return a.a();
    }
}
