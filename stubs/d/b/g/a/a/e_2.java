// Stand-in for Fresco's drawee controller builder supplier (plain: only constructed).
package d.b.g.a.a;

import android.content.Context;

public class e_2 {
    public e_2(Context context) {
    }
}
