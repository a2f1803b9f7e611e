// Stand-in for the media player: a playlist of media sources; playing an item reads its whole stream through the item's data source (no decoding); events go to the listeners on the main looper.
package d.c.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import d.c.a.a.h1.q;
import d.c.a.a.j1.c_2;
import d.c.a.a.l1.k;
import d.c.a.a.l1.o;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class w0 implements p0 {
    public p n;
    public AudioFocus o = new AudioFocus();
    public WakeLock p = new WakeLock();
    public c0 c = new c0();
    public Surface s;
    public boolean t_2;
    public d.c.a.a.h1.y C;
    public d.c.a.a.z0.a_2 m;
    public boolean I;
    public o l;
    public List D = Collections.emptyList();

    final Handler main = new Handler(Looper.getMainLooper());
    final List<p0.a_2> listeners = new CopyOnWriteArrayList<>();
    final List<d.c.a.a.h1.s> items = new ArrayList<>();
    volatile int load; // number of the wanted load; a load whose number is no longer this is dropped
    boolean playWhenReady, loading, loaded;
    int state = 1, index;
    long position, since;

    /**
     * Renderers, track selector, load control, drm, clock and looper are all ignored here, unlike
     * the library's player, which works through them.
     */
    public w0(Context context, y renderers, c_2 trackSelector, w loadControl, Object drm, o bandwidthMeter, d.c.a.a.z0.a_2 analytics, d.c.a.a.m1.f clock, Looper looper) {
        n = new p(context);
        l = bandwidthMeter;
        m = analytics;
        c.f.r = () -> load++;
    }

    public static class AudioFocus {
        public void a(boolean forced) {}
    }

    public static class WakeLock {
        public boolean a;
    }

    public void a(p0.a_2 listener) {
        listeners.add(listener);
    }

    public void b(p0.a_2 listener) {
        listeners.remove(listener);
    }

    private void post(Consumer<p0.a_2> event) {
        main.post(() -> {
            for (p0.a_2 listener : listeners) event.accept(listener);
        });
    }

    private void setState(int newState) {
        position = A();
        since = SystemClock.elapsedRealtime();
        if (state == newState) return;
        state = newState;
        final boolean play = playWhenReady;
        post(x -> x.a(play, newState));
    }

    private void add(d.c.a.a.h1.y source) {
        if (source instanceof q) {
            for (d.c.a.a.h1.y part : ((q) source).a) add(part);
        } else if (source instanceof d.c.a.a.h1.s) {
            items.add((d.c.a.a.h1.s) source);
        }
    }

    /** prepare: the source (one item or a q of several) becomes the playlist, at item 0, position 0. */
    public void a(d.c.a.a.h1.y source) {
        load++;
        C = source;
        items.clear();
        add(source);
        index = 0;
        loading = loaded = false;
        position = 0;
        setState(items.isEmpty() ? 4 : 2);
        startLoad();
    }

    /** seekTo: item index (ignored when outside the playlist) and position in ms. */
    public void a(int windowIndex, long positionMs) {
        // The library throws for an index outside a non-empty timeline; this stub returns without
        // any change.
        if (windowIndex < 0 || windowIndex >= items.size()) return;
        if (windowIndex != index || !(loading || loaded)) {
            load++;
            index = windowIndex;
            loading = loaded = false;
            setState(2);
        }
        position = positionMs;
        since = SystemClock.elapsedRealtime();
        startLoad();
    }

    public void a(boolean play) {
        if (play == playWhenReady) return;
        position = A();
        since = SystemClock.elapsedRealtime();
        playWhenReady = play;
        final int st = state;
        post(x -> x.a(play, st));
        startLoad();
    }

    public int a() {
        return state;
    }

    public int y() {
        return index;
    }

    public long A() {
        return playWhenReady && state == 3 ? position + SystemClock.elapsedRealtime() - since : position;
    }

    public void C() {}

    public void D() {}

    /** Loads the current item once playing is wanted; posted, so a seek right after play() picks the item. */
    private void startLoad() {
        main.post(() -> {
            if (!playWhenReady || loading || loaded || index >= items.size()) return;
            loading = true;
            final int number = load;
            final d.c.a.a.h1.s item = items.get(index);
            new Thread(() -> {
                Exception error = null;
                try {
                    read(item, number);
                } catch (Exception e) {
                    error = e;
                }
                final Exception failure = error;
                main.post(() -> loaded(number, failure));
            }, "player-load").start();
        });
    }

    private void read(d.c.a.a.h1.s item, int number) throws IOException {
        k source = item.b.a();
        try {
            source.a(item.a);
            byte[] buffer = new byte[64 * 1024];
            while (source.a(buffer, 0, buffer.length) != -1) {
                if (number != load) throw new IOException("load cancelled");
            }
        } finally {
            source.close();
        }
    }

    private void loaded(int number, Exception failure) {
        if (number != load) return;
        loading = false;
        if (failure != null) {
            setState(1);
            final z error = new z(failure);
            post(x -> x.a(error));
            return;
        }
        loaded = true;
        // The library reports non-null track groups and selections; this stub passes null for
        // both.
        post(x -> x.a((d.c.a.a.h1.k0) null, (d.c.a.a.j1.h) null));
        // The stub then stays in state 3 with the position still growing: it never moves to the
        // next item or to state 4 at the end, as the library does.
        setState(3);
    }
}
