// Stand-in for the analytics hit builder: a(key, value) sets a field, a() builds the hit.
package d.c.a.b.b;

import java.util.HashMap;
import java.util.Map;

public class e_2<T> {
    private final Map<String, String> hit = new HashMap<>();

    public void a(String key, String value) {
        hit.put(key, value);
    }

    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
