// Stand-in for the analytics task that sets the local dispatch period (nothing is dispatched here).
package d.c.a.b.e.d;

public class f implements Runnable {
    public f(e_2 backend, int seconds) {
    }

    public void run() {
    }
}
