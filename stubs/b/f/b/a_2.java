// Stand-in for androidx ContextCompat: b(context, id) = getDrawable.
package b.f.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {
    public static Drawable b(Context context, int id) {
        return context.getDrawable(id);
    }
}
