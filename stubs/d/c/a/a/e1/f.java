// Stand-in for the extractors factory (plain: nothing is decoded).
package d.c.a.a.e1;

public class f {}
