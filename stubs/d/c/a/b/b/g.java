// Stand-in for the analytics tracker: hits are dropped (no network).
package d.c.a.b.b;

import java.util.Map;

public class g {
    public boolean d;
    public final a_2 h;

    g(b_2 owner) {
        h = new a_2(owner);
    }

    public void a(Map<String, String> hit) {
    }

    public void a(boolean enabled) {
    }

    // Auto activity tracking settings: d enabled, d() the owning analytics instance.
    public static class a_2 {
        public boolean d;
        private final b_2 owner;

        a_2(b_2 owner) {
            this.owner = owner;
        }

        public b_2 d() {
            return owner;
        }
    }
}
