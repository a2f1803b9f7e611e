// Stand-in for the cache evictor (plain): holds the size limit.
package d.c.a.a.l1.c0;

public class r {
    public final long a;

    public r(long maxBytes) {
        a = maxBytes;
    }
}
