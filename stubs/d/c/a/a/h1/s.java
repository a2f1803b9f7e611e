// Stand-in for a one-item media source: the item's Uri and the data-source factory that reads it.
package d.c.a.a.h1;

import android.net.Uri;

import d.c.a.a.e1.f;
import d.c.a.a.l1.k;

public class s implements y {
    public final Uri a;
    public final k.a_2 b;

    public s(Uri uri, k.a_2 factory, f extractors, Object handler, Object listener) {
        a = uri;
        b = factory;
    }

    @Override
    public void a(d.c.a.a.z0.a_2 listener) {}
}
