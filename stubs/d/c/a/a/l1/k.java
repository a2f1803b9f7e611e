// Stand-in for the data source type: a(uri) opens (length or -1), a(buf, off, len) reads (-1 at the end), close(); a_2 makes sources.
package d.c.a.a.l1;

import android.net.Uri;

import java.io.IOException;

public interface k {
    long a(Uri uri) throws IOException;

    int a(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;

    interface a_2 {
        k a();
    }
}
