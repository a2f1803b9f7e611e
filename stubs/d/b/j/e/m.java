// Stand-in for Fresco's native-code flag (plain).
package d.b.j.e;

public class m {
    public static boolean a;
}
