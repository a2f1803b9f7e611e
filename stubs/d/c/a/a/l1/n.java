// Stand-in for the buffer allocator (plain).
package d.c.a.a.l1;

public class n {
    public n(boolean trimOnReset, int allocationSize) {}
}
