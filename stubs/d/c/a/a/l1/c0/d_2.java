// Stand-in for the cache sink: writes a key's data into temp files of at most maxFileSize bytes, committed as spans only when the stream ended.
package d.c.a.a.l1.c0;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class d_2 {
    final t cache;
    final long maxFileSize;
    final int bufferSize;
    String key;
    final List<File> files = new ArrayList<>();
    final List<Long> positions = new ArrayList<>();
    OutputStream out;
    long written, inFile;

    public d_2(t cache, long maxFileSize, int bufferSize) {
        this.cache = cache;
        this.maxFileSize = maxFileSize;
        this.bufferSize = bufferSize;
    }

    void open(String key) {
        this.key = key;
        written = 0;
    }

    void write(byte[] buffer, int offset, int length) throws IOException {
        while (length > 0) {
            if (out == null || inFile == maxFileSize) {
                closeFile();
                files.add(cache.startFile());
                positions.add(written);
                out = new BufferedOutputStream(new FileOutputStream(files.get(files.size() - 1)), bufferSize);
                inFile = 0;
            }
            int n = (int) Math.min(length, maxFileSize - inFile);
            out.write(buffer, offset, n);
            offset += n;
            length -= n;
            inFile += n;
            written += n;
        }
    }

    private void closeFile() throws IOException {
        if (out != null) out.close();
        out = null;
    }

    /**
     * Spans become visible only here, after the whole stream; ExoPlayer's CacheDataSink commits
     * each file to the cache as soon as it is closed.
     */
    void commit() throws IOException {
        closeFile();
        cache.commit(key, files, positions);
        files.clear();
        positions.clear();
    }

    void abort() {
        try {
            closeFile();
        } catch (IOException e) {
            // dropped below anyway
        }
        for (File file : files) file.delete();
        files.clear();
        positions.clear();
    }
}
