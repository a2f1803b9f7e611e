// Stand-in for the player's analytics collector (plain).
package d.c.a.a.z0;

import d.c.a.a.m1.f;

public class a_2 {
    public a_2(f clock) {}
}
