// Stand-in for the HTTP data source factory: its sources GET the Uri with HttpURLConnection and the user agent.
package d.c.a.a.l1;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class s implements k.a_2 {
    public final String a;

    /**
     * The listener is ignored here, so no transfer is reported, unlike ExoPlayer's factory.
     */
    public s(String userAgent, g0 listener) {
        a = userAgent;
    }

    @Override
    public k a() {
        return new k() {
            HttpURLConnection conn;
            InputStream in;

            @Override
            public long a(Uri uri) throws IOException {
                conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
                conn.setRequestProperty("User-Agent", s.this.a);
                // These timeouts are 15 s; DefaultHttpDataSource defaults to 8 s for both.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                int code = conn.getResponseCode();
                if (code / 100 != 2) throw new IOException("HTTP " + code + " for " + uri);
                in = conn.getInputStream();
                return conn.getContentLengthLong();
            }

            @Override
            public int a(byte[] buffer, int offset, int length) throws IOException {
                return in.read(buffer, offset, length);
            }

            @Override
            public void close() throws IOException {
                try {
                    if (in != null) in.close();
                } finally {
                    if (conn != null) conn.disconnect();
                    in = null;
                    conn = null;
                }
            }
        };
    }
}
