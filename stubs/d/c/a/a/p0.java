// Stand-in for the player interface (Player); a_2 is its event listener base class with no-op callbacks.
package d.c.a.a;

import d.c.a.a.h1.k0;
import d.c.a.a.j1.h;

public interface p0 {
    class a_2 {
        public void a(k0 trackGroups, h trackSelections) {}
        public void b(boolean isLoading) {}
        public void d(int repeatMode) {}
        public void b() {}
        public void a(boolean shuffleModeEnabled) {}
        public void a(boolean playWhenReady, int playbackState) {}
        public void a(int reason) {}
        public void a(z error) {}
        public void a(n0 playbackParameters) {}
        public void a(x0 timeline, Object manifest, int reason) {}
    }
}
