// Stand-in for the cache data source: a fully cached key is read from its span files, any other through the upstream into the sink, cached once read to the end.
package d.c.a.a.l1.c0;

import android.net.Uri;

import d.c.a.a.l1.k;
import d.c.a.a.l1.u;

import java.io.IOException;
import java.util.Iterator;
import java.util.NavigableSet;

public class e_2 implements k {
    final t cache;
    final k upstream;
    final u fileSource;
    final d_2 sink;
    Iterator<j> spans;
    boolean fromCache, fileOpen, done;
    long length, read;

    /**
     * Flags and listener are ignored, unlike ExoPlayer's CacheDataSource, which honours the flags
     * and reports cache events.
     */
    public e_2(t cache, k upstream, u fileSource, d_2 sink, int flags, Object listener) {
        this.cache = cache;
        this.upstream = upstream;
        this.fileSource = fileSource;
        this.sink = sink;
    }

    @Override
    public long a(Uri uri) throws IOException {
        String key = uri.toString();
        NavigableSet<j> cached = cache.b(key);
        // Any cached span counts the key as cached, with no upstream read for gaps; ExoPlayer's
        // CacheDataSource fills missing ranges from upstream.
        fromCache = !cached.isEmpty();
        done = false;
        read = 0;
        if (fromCache) {
            spans = cached.iterator();
            length = 0;
            for (j span : cached) length += span.length;
            return length;
        }
        length = upstream.a(uri);
        sink.open(key);
        return length;
    }

    @Override
    public int a(byte[] buffer, int offset, int len) throws IOException {
        if (done) return -1;
        if (fromCache) {
            while (true) {
                if (!fileOpen) {
                    if (!spans.hasNext()) {
                        done = true;
                        return -1;
                    }
                    fileSource.a(Uri.fromFile(spans.next().f));
                    fileOpen = true;
                }
                int n = fileSource.a(buffer, offset, len);
                if (n != -1) return n;
                fileSource.close();
                fileOpen = false;
            }
        }
        int n = upstream.a(buffer, offset, len);
        if (n > 0) {
            sink.write(buffer, offset, n);
            read += n;
        } else if (n == -1) {
            if (length != -1 && read != length) throw new IOException("stream ended at " + read + " of " + length);
            sink.commit();
            done = true;
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        if (fromCache) {
            if (fileOpen) fileSource.close();
            fileOpen = false;
        } else {
            if (!done) sink.abort();
            upstream.close();
        }
    }
}
