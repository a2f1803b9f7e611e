// Stand-in for Fresco's DataSource: here only the failure of a fetch.
package d.b.e;

public class e_2 {
    public final Throwable a;

    public e_2(Throwable a) {
        this.a = a;
    }
}
