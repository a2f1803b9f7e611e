// Stand-in for the adaptive track selection with its factory a_2 (plain).
package d.c.a.a.j1;

public class d_2 {
    public static class a_2 {}
}
