// Stand-in for a cache span: part of a key's data at a position, kept in file f.
package d.c.a.a.l1.c0;

import java.io.File;

public class j {
    public final String key;
    public final long position;
    public final long length;
    public final File f;

    public j(String key, long position, File f) {
        this.key = key;
        this.position = position;
        this.length = f.length();
        this.f = f;
    }
}
