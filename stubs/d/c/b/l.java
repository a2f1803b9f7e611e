// Stand-in for Gson's JsonIOException (final in Gson, so a RuntimeException of its own).
package d.c.b;

import java.io.IOException;

public class l extends RuntimeException {
    public l(IOException cause) {
        super(cause);
    }
}
