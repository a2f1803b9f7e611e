// Stand-in for the playback exception the player reports to its listeners.
package d.c.a.a;

public class z extends Exception {
    public z(Throwable cause) {
        super(cause);
    }
}
