// Stand-in for playback parameters (plain).
package d.c.a.a;

public class n0 {}
