// Stand-in for the clock type; a is the default clock.
package d.c.a.a.m1;

public interface f {
    f a = new f() {};
}
