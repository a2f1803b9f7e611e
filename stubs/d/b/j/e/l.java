// Stand-in for Fresco's ImagePipelineFactory: fetch(uri, subscriber) reads http(s)/file URIs and decodes on a background thread.
package d.b.j.e;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import d.b.e.e_2;
import d.b.j.f.c_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class l {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "image-fetch");
        t.setDaemon(true);
        return t;
    });

    /**
     * The body is empty here, whereas Fresco's ImagePipelineFactory.initialize builds the shared
     * pipeline.
     */
    public static void a(Context c) {
    }

    public static void fetch(Uri uri, c_2 subscriber) {
        POOL.execute(() -> {
            Bitmap bitmap;
            try (InputStream in = open(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) throw new IOException("not an image: " + uri);
            } catch (Throwable t) {
                subscriber.e(new e_2(t));
                return;
            }
            subscriber.a(bitmap);
        });
    }

    private static InputStream open(Uri uri) throws IOException {
        // Any scheme other than http or https is read as a plain file path, so content:, asset:
        // and res: URIs, which Fresco loads, are not opened through their providers.
        String scheme = uri.getScheme() == null ? "file" : uri.getScheme();
        if (scheme.equals("http") || scheme.equals("https")) {
            HttpURLConnection c = (HttpURLConnection) new URL(uri.toString()).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            if (c.getResponseCode() >= 400) throw new IOException("HTTP " + c.getResponseCode() + " for " + uri);
            return c.getInputStream();
        }
        return new FileInputStream(uri.getPath());
    }
}
