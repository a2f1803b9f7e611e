// Stand-in for the transfer listener type that the bandwidth meter is (plain).
package d.c.a.a.l1;

public interface g0 {}
