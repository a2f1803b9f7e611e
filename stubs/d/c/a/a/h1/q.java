// Stand-in for the concatenating media source: the playlist is its array, in order.
package d.c.a.a.h1;

public class q implements y {
    public final y[] a;

    public q(y... sources) {
        a = sources;
    }

    @Override
    public void a(d.c.a.a.z0.a_2 listener) {}
}
