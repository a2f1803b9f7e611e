// Stand-in for the media button receiver: a media key (ACTION_DOWN) goes to the active session's callback.
package androidx.media.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

public class MediaButtonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) return;
        KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // This stub calls the last active session's callback directly; the androidx receiver
        // instead passes the intent on to a service of the app.
        MediaSessionCompat session = MediaSessionCompat.active;
        if (key == null || key.getAction() != KeyEvent.ACTION_DOWN || session == null || session.callback == null) return;
        MediaSessionCompat.a_2 cb = session.callback;
        switch (key.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY: cb.b(); break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE: cb.a(); break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (session.state != null && session.state.state == PlaybackStateCompat.STATE_PLAYING) cb.a();
                else cb.b();
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP: cb.d(); break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS: cb.c(); break;
            case KeyEvent.KEYCODE_MEDIA_NEXT: cb.e(); break;
        }
    }
}
