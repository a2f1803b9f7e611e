// Stand-in for androidx NotificationCompat.Builder: flags and small icon on N, a title; a() builds a real Notification.
package b.f.a;

import android.app.Notification;
import android.content.Context;

public class h {
    public Notification N = new Notification();
    private final Context context;
    private final String channelId;
    private CharSequence title;

    public h(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** setFlag */
    public h a(int flag, boolean on) {
        N.flags = on ? N.flags | flag : N.flags & ~flag;
        return this;
    }

    /** setContentTitle */
    public h a(CharSequence title) {
        this.title = title;
        return this;
    }

    /** build */
    public Notification a() {
        Notification n = new Notification.Builder(context, channelId).setSmallIcon(N.icon).setContentTitle(title).build();
        n.flags |= N.flags;
        return n;
    }
}
