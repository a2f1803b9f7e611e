/*
 * Static helpers for text and streams: quote-aware splitting, opening a zip stream at its first
 * entry, copying one stream into another, and reading a whole stream as a string. Checked
 * IOExceptions are rethrown unchecked through Lombok.sneakyThrow, so callers get them without
 * declaring them.
 */
package app.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import lombok.Lombok;

public class FileUtils {
    public static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * Splits on sep outside double quotes and keeps the quote characters. For example, a, "b,c"
     * ,,d with ',' gives [a, "b,c", d]. Zero-length segments are dropped, but a whitespace-only
     * segment becomes an empty string after trim.
     */
    public static List<String> splitRespectingQuotes(String text, char sep) {
        List<String> result = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        char chars[] = text.toCharArray();
        boolean inQuotes = false;
        for (int i = 0; i < text.length(); i++) {
            if (chars[i] == '\"')
                inQuotes = !inQuotes;
            if (chars[i] == sep && !inQuotes) {
                if (sb.length() > 0) {
                    result.add(sb.toString().trim());
                    sb = new StringBuilder();
                }
            } else {
                sb.append(chars[i]);
            }
        }
        if (sb.length() > 0) {
            result.add(sb.toString().trim());
        }
        return result;
    }

    public static ZipInputStream openZipStream(InputStream inputStream) {
        try {
            ZipInputStream in = new ZipInputStream(inputStream);
            // Moves to the first entry so reads start at its data. An archive with no entries
            // returns null instead of a stream.
            ZipEntry entry = in.getNextEntry();
            if (entry != null) {
                return in;
            }
            return null;
        } catch (FileNotFoundException e) {
            throw Lombok.sneakyThrow(e);
        } catch (IOException e) {
            throw Lombok.sneakyThrow(e);
        }
    }


    public static void copyStream(InputStream in, OutputStream out) {
        try {
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream and never 0 for a non-empty buffer, so > 0 ends the
            // loop exactly at end of stream.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            // Both streams are closed here on success, so callers hand over ownership. If an
            // exception is thrown, they are not closed by this method.
            out.flush();
            out.close();
            in.close();
        } catch (IOException ex) {
            throw Lombok.sneakyThrow(ex);
        }
    }

    public static String readString(InputStream in) {
        // \A matches only at the start of input, so the single token is the whole stream. next()
        // throws NoSuchElementException on an empty stream.
        Scanner s = new Scanner(in).useDelimiter("\\A");
        return s.next();
    }
}
