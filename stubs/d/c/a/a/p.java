// Stand-in for the player's audio-becoming-noisy manager (plain): the fields App's release path reads.
package d.c.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;

public class p {
    public Context a;
    public BroadcastReceiver b;
    public boolean c;

    public p(Context context) {
        a = context;
    }
}
