// Stand-in for the playlist timeline (plain).
package d.c.a.a;

public class x0 {}
