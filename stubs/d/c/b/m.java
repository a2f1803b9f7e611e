// Stand-in for Gson's JsonNull: a is the JSON null value.
package d.c.b;

import com.google.gson.JsonNull;

public class m {
    public static final JsonNull a = JsonNull.INSTANCE;
}
