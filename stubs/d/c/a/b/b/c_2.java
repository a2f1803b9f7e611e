// Stand-in for the analytics event hit builder.
package d.c.a.b.b;

public class c_2 extends e_2<c_2> {
}
