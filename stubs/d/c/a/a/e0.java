// Stand-in for the player library info (plain).
package d.c.a.a;

public class e0 {
    public static String a() {
        return "player";
    }
}
