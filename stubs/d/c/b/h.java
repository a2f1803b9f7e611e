// Stand-in for Gson (hands on to com.google.gson.Gson): a(writer) makes a JsonWriter, the other a(...) write JSON into it.
package d.c.b;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;

public class h {
    private final Gson gson = new Gson();

    public JsonWriter a(StringWriter writer) throws IOException {
        return gson.newJsonWriter(writer);
    }

    public void a(JsonElement tree, JsonWriter writer) throws IOException {
        gson.toJson(tree, writer);
        writer.flush();
    }

    public void a(Object src, Type type, JsonWriter writer) throws IOException {
        gson.toJson(src, type, writer);
        writer.flush();
    }
}
