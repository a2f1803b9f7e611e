// Stand-in for the media source type: a(collector) drops an event listener (nothing to drop here).
package d.c.a.a.h1;

public interface y {
    void a(d.c.a.a.z0.a_2 listener);
}
