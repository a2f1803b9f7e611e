// Stand-in for the player's renderers factory (plain).
package d.c.a.a;

import android.content.Context;

public class y {
    public y(Context context) {}
}
