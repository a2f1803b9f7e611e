// Stand-in for the track selection array (plain).
package d.c.a.a.j1;

public class h {}
