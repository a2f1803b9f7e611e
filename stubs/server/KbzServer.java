// Stand-in for the app's server (kbz.php, pay.php, media files) on loopback; plain JDK HttpServer + Gson, no Android classes.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KbzServer {
    private static final String HOST = "127.0.0.1", DATA = "server/data/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    private KbzServer(HttpServer http) {
        this.http = http;
    }

    public static KbzServer start(int port) throws IOException {
        KbzServer s = new KbzServer(HttpServer.create(new InetSocketAddress(HOST, port), 0));
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + HOST + ":" + port() + "/app/";
    }

    /** The Acra reports received so far (bodies, oldest first). */
    public List<String> reports() {
        return new ArrayList<>(reports);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            if (path.equals("/app/kbz.php")) kbz(ex, q);
            else if (path.equals("/app/pay.php")) pay(ex, q);
            else if (path.startsWith("/app/media/")) media(ex, path.substring(11));
            else send(ex, 404, "text/plain", "not found");
        } catch (Exception e) {
            send(ex, 500, "text/plain", e.toString());
        } finally {
            ex.close();
        }
    }

    private void kbz(HttpExchange ex, Map<String, String> q) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded"))
            q.putAll(form(new String(body, StandardCharsets.UTF_8)));
        String s = q.getOrDefault("s", "");
        if (s.equals("GetRelics")) {
            send(ex, 200, "application/json", GSON.toJson(relics(q.getOrDefault("relic_type", ""), q.getOrDefault("relic_cat", ""), baseUrl())));
        } else if (s.equals("Acra")) {
            String report = new String(body, StandardCharsets.UTF_8);
            reports.add(report);
            Path dir = Files.createDirectories(Paths.get("target", "acra-reports"));
            String un = q.getOrDefault("un", "").replaceAll("[^A-Za-z0-9_-]", "_");
            Files.write(dir.resolve(un + "-" + System.currentTimeMillis() + "-" + reports.size() + ".json"), body);
            send(ex, 200, "text/plain", "OK");
        } else send(ex, 400, "text/plain", "unknown s: " + s);
    }

    /** The catalogue records of this type and category, newest first, with relic_path and relic_fsize of the media file. */
    private JsonArray relics(String type, String cat, String base) throws IOException {
        List<JsonObject> rows = new ArrayList<>();
        try (InputStream in = resource(DATA + "catalogue.json")) {
            if (in == null) throw new IOException("missing " + DATA + "catalogue.json");
            for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("relic_type").getAsString().equals(type) && r.get("relic_cat").getAsString().equals(cat)) rows.add(r);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("rctime").getAsLong()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            String file = r.get("file").getAsString();
            byte[] bytes = read(file);
            if (bytes == null) throw new IOException("missing media file " + file);
            JsonObject o = new JsonObject();
            o.add("relic_id", r.get("relic_id"));
            o.add("relic_title", r.get("relic_title"));
            o.addProperty("relic_path", base + "media/" + URLEncoder.encode(file, "UTF-8").replace("+", "%20"));
            o.add("rctime", r.get("rctime"));
            o.addProperty("relic_fsize", bytes.length);
            o.add("relic_brief", r.get("relic_brief"));
            o.add("ndl", r.get("ndl"));
            out.add(o);
        }
        return out;
    }

    private void pay(HttpExchange ex, Map<String, String> q) throws IOException {
        if (!"ic_app".equals(q.get("go"))) {
            send(ex, 400, "text/plain", "unknown go");
            return;
        }
        send(ex, 200, "text/html", "<!DOCTYPE html><html dir=\"rtl\"><head><meta charset=\"utf-8\"><title>پرداخت</title></head><body>"
                + "<p>مبلغ: " + q.getOrDefault("amt", "") + " تومان</p><p>نام: " + q.getOrDefault("name", "") + "</p></body></html>");
    }

    private void media(HttpExchange ex, String name) throws IOException {
        byte[] bytes = read(name);
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        Map<String, String> types = Map.of("mp3", "audio/mpeg", "mp4", "video/mp4", "png", "image/png");
        send(ex, 200, types.getOrDefault(ext, "application/octet-stream"), bytes);
    }

    private static byte[] read(String mediaFile) throws IOException {
        try (InputStream in = resource(DATA + "media/" + mediaFile)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static InputStream resource(String name) {
        return KbzServer.class.getClassLoader().getResourceAsStream(name);
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty())
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
