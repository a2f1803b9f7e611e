// Stand-in for the native loader facade: a() tells whether a(delegate) has set it up.
package d.b.l.o;

public class a_2 {
    private static c_2 delegate;

    public static boolean a() {
        return delegate != null;
    }

    public static void a(c_2 d) {
        delegate = d;
    }
}
