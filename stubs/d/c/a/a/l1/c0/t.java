// Stand-in for the simple cache: span files named <URL-encoded key>.<position>.span in its folder; c() the cached keys, b(key) their spans.
package d.c.a.a.l1.c0;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

public class t {
    static final Comparator<j> BY_POSITION = Comparator.comparingLong((j x) -> x.position);
    public final File a;
    final Map<String, TreeSet<j>> index = new HashMap<>();

    /**
     * The evictor is ignored, so the size limit is never enforced, and the folder is not locked;
     * ExoPlayer's SimpleCache evicts through it and rejects a second instance on one folder.
     */
    public t(File dir, r evictor) {
        a = dir;
        dir.mkdirs();
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".tmp")) {
                file.delete();
            } else if (name.endsWith(".span")) {
                try {
                    int dot = name.lastIndexOf('.', name.length() - 6);
                    String key = URLDecoder.decode(name.substring(0, dot), "UTF-8");
                    add(new j(key, Long.parseLong(name.substring(dot + 1, name.length() - 5)), file));
                } catch (Exception e) {
                    // not one of ours
                }
            }
        }
    }

    private void add(j span) {
        TreeSet<j> spans = index.get(span.key);
        if (spans == null) index.put(span.key, spans = new TreeSet<>(BY_POSITION));
        spans.add(span);
    }

    public synchronized Set<String> c() {
        return new HashSet<>(index.keySet());
    }

    public synchronized NavigableSet<j> b(String key) {
        TreeSet<j> spans = index.get(key);
        return spans == null ? new TreeSet<>(BY_POSITION) : new TreeSet<>(spans);
    }

    public synchronized void d() {
        index.clear();
    }

    synchronized File startFile() throws IOException {
        a.mkdirs();
        return File.createTempFile("part", ".tmp", a);
    }

    /** Turns a finished write (temp files in order, each starting at the given position) into the key's spans. */
    synchronized void commit(String key, List<File> files, List<Long> positions) throws IOException {
        if (index.containsKey(key)) {
            for (File file : files) file.delete();
            return;
        }
        String base = URLEncoder.encode(key, "UTF-8");
        for (int i = 0; i < files.size(); i++) {
            File span = new File(a, base + "." + positions.get(i) + ".span");
            if (!files.get(i).renameTo(span)) throw new IOException("cannot store " + span);
            add(new j(key, positions.get(i), span));
        }
    }
}
