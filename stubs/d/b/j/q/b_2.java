// Stand-in for Fresco's systrace helper: tracing is never on.
package d.b.j.q;

public class b_2 {
    public static boolean b() {
        return false;
    }
}
