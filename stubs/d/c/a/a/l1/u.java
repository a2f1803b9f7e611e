// Stand-in for the file data source: reads the file a file: Uri names.
package d.c.a.a.l1;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class u implements k {
    InputStream in;

    @Override
    public long a(Uri uri) throws IOException {
        // Reads always start at the beginning of the file, unlike FileDataSource, which honours a
        // requested position.
        File file = new File(uri.getPath());
        in = new FileInputStream(file);
        return file.length();
    }

    @Override
    public int a(byte[] buffer, int offset, int length) throws IOException {
        return in.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (in != null) in.close();
        in = null;
    }
}
