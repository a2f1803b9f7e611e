// Stand-in for Fresco's entry class: the state App's inlined initialize reads and sets.
package d.b.g.a.a;

public class b_2 {
    public static final Class<?> a = b_2.class;
    public static e_2 b;
    public static boolean c;
}
