// Stand-in for the track selector (plain).
package d.c.a.a.j1;

public class c_2 {
    public c_2(d_2.a_2 factory) {}
}
