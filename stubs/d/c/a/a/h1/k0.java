// Stand-in for the track group array (plain).
package d.c.a.a.h1;

public class k0 {}
