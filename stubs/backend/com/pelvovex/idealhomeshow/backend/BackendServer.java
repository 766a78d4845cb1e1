// A stand-in for the event's backend server (not the real one). It serves the activity feed,
// likes, comments, walking routes and static files from a local JSON data file, keeping all
// changes in memory only. Used by the tests and by the app's start command.
package com.pelvovex.idealhomeshow.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

public class BackendServer {
    private static final String BASE = "{base}";

    private final File dataFile;
    private final File routesFile;
    private final File folder;
    private JsonObject data;
    private HttpServer server;

    public BackendServer(File dataFile, File routesFile) {
        this.dataFile = dataFile.getAbsoluteFile();
        this.routesFile = routesFile.getAbsoluteFile();
        this.folder = this.dataFile.getParentFile();
        reload();
    }

    /** Re-reads the data file, dropping any likes and comments made since. */
    public synchronized void reload() {
        try {
            String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
            data = new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + dataFile, e);
        }
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // ---- request dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod())) {
                Map<String, String> p = params(ex);
                JsonObject reply;
                synchronized (this) {
                    switch (path) {
                        case "/api/activity/feed": reply = feed(p); break;
                        case "/api/activity/like": reply = like(p); break;
                        case "/api/activity/comment": reply = comment(p); break;
                        case "/api/map/route":
                            try {
                                reply = route(p);
                            } catch (RuntimeException e) {
                                sendJson(ex, 400, fail());
                                return;
                            }
                            break;
                        default:
                            sendJson(ex, 404, fail());
                            return;
                    }
                }
                sendJson(ex, 200, reply);
            } else if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
            } else {
                sendJson(ex, 405, fail());
            }
        } catch (Exception e) {
            sendJson(ex, 500, fail());
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        parseForm(new String(body, StandardCharsets.UTF_8), map);
        return map;
    }

    private static void parseForm(String text, Map<String, String> map) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // ---- feed, likes and comments ----

    private JsonObject feed(Map<String, String> p) {
        String userId = p.getOrDefault("user_id", "");
        JsonArray activity = new JsonArray();
        for (JsonElement e : list("activity")) {
            JsonObject stored = e.getAsJsonObject();
            JsonArray likes = stored.has("likes") && stored.get("likes").isJsonArray()
                    ? stored.getAsJsonArray("likes") : new JsonArray();
            JsonObject post = new JsonObject(); // shallow copy without "likes"
            for (Map.Entry<String, JsonElement> en : stored.entrySet()) {
                if (!en.getKey().equals("likes")) post.add(en.getKey(), en.getValue());
            }
            post.addProperty("likeCount", String.valueOf(likes.size()));
            post.addProperty("likedFlag", likes.contains(new JsonPrimitive(userId)) ? "1" : "0");
            activity.add(post);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", "true");
        reply.add("activity", activity);
        reply.add("facebook", list("facebook"));
        reply.add("twitter", list("twitter"));
        return reply;
    }

    private JsonObject like(Map<String, String> p) {
        JsonObject post = checkedPost(p);
        if (post == null) return fail();
        JsonArray likes = post.has("likes") && post.get("likes").isJsonArray()
                ? post.getAsJsonArray("likes") : new JsonArray();
        post.add("likes", likes);
        JsonPrimitive user = new JsonPrimitive(p.get("user_id"));
        boolean liked = !likes.remove(user);
        if (liked) likes.add(user);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", "true");
        reply.addProperty("likeCount", String.valueOf(likes.size()));
        reply.addProperty("likedFlag", liked ? "1" : "0");
        return reply;
    }

    private JsonObject comment(Map<String, String> p) {
        JsonObject post = checkedPost(p);
        String text = p.getOrDefault("comment", "");
        if (post == null || text.trim().isEmpty()) return fail();
        JsonArray comments = post.has("comments") && post.get("comments").isJsonArray()
                ? post.getAsJsonArray("comments") : new JsonArray();
        post.add("comments", comments);
        JsonObject c = new JsonObject();
        c.add("name", user(p.get("user_id")).get("name"));
        c.addProperty("comment", text);
        comments.add(c);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", "true");
        return reply;
    }

    /** The stored post named by post_id, or null when the token or the post is wrong. */
    private JsonObject checkedPost(Map<String, String> p) {
        JsonObject user = user(p.get("user_id"));
        String token = p.get("token");
        if (user == null || token == null || !user.has("token")
                || !token.equals(user.get("token").getAsString())) {
            return null;
        }
        String postId = p.get("post_id");
        for (JsonElement e : list("activity")) {
            JsonObject post = e.getAsJsonObject();
            JsonElement id = post.get("feedId");
            if (postId != null && id != null && !id.isJsonNull() && postId.equals(id.getAsString())) {
                return post;
            }
        }
        return null;
    }

    private JsonObject user(String userId) {
        JsonObject users = data.has("users") ? data.getAsJsonObject("users") : new JsonObject();
        JsonElement u = userId == null ? null : users.get(userId);
        return u != null && u.isJsonObject() ? u.getAsJsonObject() : null;
    }

    private JsonArray list(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject fail() {
        JsonObject o = new JsonObject();
        o.addProperty("success", "false");
        return o;
    }

    // ---- walking routes ----

    private JsonObject route(Map<String, String> p) throws IOException {
        double[] start = latLng(p.get("start"));
        double[] dest = latLng(p.get("destination"));
        String text = new String(Files.readAllBytes(routesFile.toPath()), StandardCharsets.UTF_8);
        JsonObject geo = new JsonParser().parse(text).getAsJsonObject();

        // Graph: nodes are distinct [lng, lat] vertices, edges join consecutive vertices of a line.
        Map<String, Integer> index = new HashMap<>();
        List<double[]> nodes = new ArrayList<>();
        List<JsonArray> points = new ArrayList<>(); // per node: the vertex as written in the file
        List<List<double[]>> edges = new ArrayList<>(); // per node: {neighbour, weight}
        for (JsonElement f : geo.getAsJsonArray("features")) {
            JsonObject geom = f.getAsJsonObject().getAsJsonObject("geometry");
            if (geom == null) continue;
            String type = geom.get("type").getAsString();
            JsonArray coords = geom.getAsJsonArray("coordinates");
            List<JsonArray> lines = new ArrayList<>();
            if ("LineString".equals(type)) {
                lines.add(coords);
            } else if ("MultiLineString".equals(type)) {
                for (JsonElement l : coords) lines.add(l.getAsJsonArray());
            }
            for (JsonArray line : lines) {
                int prev = -1;
                for (JsonElement c : line) {
                    JsonArray pt = c.getAsJsonArray();
                    double lng = pt.get(0).getAsDouble();
                    double lat = pt.get(1).getAsDouble();
                    String key = lng + "," + lat;
                    Integer n = index.get(key);
                    if (n == null) {
                        n = nodes.size();
                        index.put(key, n);
                        nodes.add(new double[] {lng, lat});
                        points.add(pt);
                        edges.add(new ArrayList<>());
                    }
                    if (prev >= 0 && prev != n) {
                        double w = distance(nodes.get(prev), nodes.get(n));
                        edges.get(prev).add(new double[] {n, w});
                        edges.get(n).add(new double[] {prev, w});
                    }
                    prev = n;
                }
            }
        }

        JsonArray out = new JsonArray();
        JsonObject reply = new JsonObject();
        reply.add("coordinates", out);
        if (nodes.isEmpty()) return reply;
        int from = nearest(nodes, start);
        int to = nearest(nodes, dest);

        // Dijkstra from 'from'.
        double[] dist = new double[nodes.size()];
        int[] back = new int[nodes.size()];
        Arrays.fill(dist, Double.POSITIVE_INFINITY);
        Arrays.fill(back, -1);
        dist[from] = 0;
        PriorityQueue<double[]> queue = new PriorityQueue<>((a, b) -> Double.compare(a[0], b[0]));
        queue.add(new double[] {0, from});
        while (!queue.isEmpty()) {
            double[] top = queue.poll();
            int n = (int) top[1];
            if (top[0] > dist[n]) continue;
            if (n == to) break;
            for (double[] e : edges.get(n)) {
                int m = (int) e[0];
                double d = dist[n] + e[1];
                if (d < dist[m]) {
                    dist[m] = d;
                    back[m] = n;
                    queue.add(new double[] {d, m});
                }
            }
        }
        if (Double.isInfinite(dist[to])) return reply;
        List<Integer> path = new ArrayList<>();
        for (int n = to; n != -1; n = back[n]) path.add(0, n);
        for (int n : path) {
            JsonArray pt = new JsonArray();
            pt.add(points.get(n).get(0));
            pt.add(points.get(n).get(1));
            out.add(pt);
        }
        return reply;
    }

    /** Parses "latitude,longitude" into {lng, lat}. */
    private static double[] latLng(String s) {
        if (s == null) throw new IllegalArgumentException("missing point");
        String[] parts = s.split(",");
        if (parts.length != 2) throw new IllegalArgumentException("bad point: " + s);
        double lat = Double.parseDouble(parts[0].trim());
        double lng = Double.parseDouble(parts[1].trim());
        return new double[] {lng, lat};
    }

    private static int nearest(List<double[]> nodes, double[] point) {
        int best = 0;
        double bestDist = Double.POSITIVE_INFINITY;
        for (int i = 0; i < nodes.size(); i++) {
            double d = distance(nodes.get(i), point);
            if (d < bestDist) {
                bestDist = d;
                best = i;
            }
        }
        return best;
    }

    /** Great-circle distance in metres between two {lng, lat} points. */
    private static double distance(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---- static files and replies ----

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String rel = path.startsWith("/") ? path.substring(1) : path;
        File file = new File(folder, rel);
        String root = folder.getCanonicalPath() + File.separator;
        if (rel.isEmpty() || rel.contains("..") || !file.getCanonicalPath().startsWith(root)
                || !file.isFile()) {
            sendJson(ex, 404, fail());
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        ex.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    /** Writes a copy of the reply (with "{base}" filled in), so stored data is never shared. */
    private void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        String base = server != null ? getUrl() : "";
        byte[] bytes = withBase(body, base).toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A copy of the element with every string starting with "{base}" pointing at this server. */
    private static JsonElement withBase(JsonElement e, String base) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), withBase(en.getValue(), base));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(withBase(x, base));
            return a;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isString() && p.getAsString().startsWith(BASE)) {
            return new JsonPrimitive(base + p.getAsString().substring(BASE.length()));
        }
        return p;
    }
}
