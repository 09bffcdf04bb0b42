// Stand-in for the app's REST server, written for this project: a plain stand-in for a server that
// can't be had. A small HTTP server (JDK HttpServer + Gson) on the loopback address; answers are
// computed from the seed data (stubserver/seed.json) and from what the app sends.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RreServer {

    /** A route handler. Returns a Res, or any object that is written as JSON with status 200. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static class Route {
        String method;
        String[] parts;
        boolean auth;
        Handler handler;
        int literals;
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final String url;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final boolean log = Boolean.getBoolean("rre.server.log");

    private RreServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        String host = loopback.getHostAddress();
        url = "http://" + (loopback instanceof Inet6Address ? "[" + host + "]" : host) + ":" + http.getAddress().getPort();
        store = new Store(url);
        // Each area registers its routes in its constructor; a new area adds one line here.
        new AccountApi(this, store);
        new DashboardApi(this, store);
        new QuizApi(this, store);
        new PracticeApi(this, store);
        new OfflineApi(this, store);
        new AssignmentApi(this, store);
        new SkillApi(this, store);
        new ReportApi(this, store);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "rre-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        http.start();
    }

    public static RreServer start(int port) throws IOException {
        return new RreServer(port);
    }

    public String url() {
        return url;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** For tests only: the user with this e-mail becomes a paying user (is_free_user false). */
    public void markPaid(String username) {
        synchronized (store) {
            store.userByEmail(username).paid = true;
        }
    }

    /** For tests: every token of this user becomes stale, so the next call gets api_status_code 401. */
    public void expireTokens(String username) {
        synchronized (store) {
            store.dropTokens(store.userByEmail(username));
        }
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("rre.server.log", "true");
        RreServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(server.url());
    }

    /** Registers a route. The pattern is a path with {name} segments; auth routes need a live token. */
    public void route(String method, String pattern, boolean auth, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.parts = segments(pattern);
        r.auth = auth;
        r.handler = handler;
        for (String p : r.parts) {
            if (!p.startsWith("{")) r.literals++;
        }
        routes.add(r);
    }

    private static String[] segments(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) out.add(s);
        }
        return out.toArray(new String[0]);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Res res;
        String path = ex.getRequestURI().getRawPath();
        try {
            Req req = new Req(ex, url);
            Route best = null;
            Map<String, String> bestParams = null;
            for (Route r : routes) {
                if (!r.method.equals(req.method) || r.parts.length != req.segments.length) continue;
                Map<String, String> params = new LinkedHashMap<>();
                boolean ok = true;
                for (int i = 0; i < r.parts.length && ok; i++) {
                    if (r.parts[i].startsWith("{")) params.put(r.parts[i].substring(1, r.parts[i].length() - 1), req.segments[i]);
                    else ok = r.parts[i].equals(req.segments[i]);
                }
                if (ok && (best == null || r.literals > best.literals)) {
                    best = r;
                    bestParams = params;
                }
            }
            if (best == null) {
                res = Res.json(404, fail(404, "No such endpoint: " + req.method + " " + path));
            } else {
                req.params.putAll(bestParams);
                synchronized (store) {
                    if (best.auth) req.user = store.userForToken(req.token);
                    if (best.auth && req.user == null) {
                        res = Res.json(200, fail(401, "Your session has expired. Please login again."));
                    } else {
                        Object out = best.handler.handle(req);
                        res = out instanceof Res ? (Res) out : Res.json(200, out);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.json(500, fail(500, "Server error: " + e));
        }
        if (log) System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + res.status);
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(res.body);
        }
    }

    // ---- JSON helpers shared by the API classes ----------------------------------------------

    /** A JSON object from key/value pairs; null values are left out when written. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The status envelope of a successful answer, plus the given pairs. */
    public static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("api_status", "success", "api_status_code", 0);
        m.putAll(obj(kv));
        return m;
    }

    /** The status envelope of a refused request; the app shows api_msg. */
    public static Map<String, Object> fail(int code, String msg) {
        return obj("api_status", "failure", "api_status_code", code, "api_msg", msg);
    }

    // ---- request and response ------------------------------------------------------------------

    public static class Part {
        public String name, filename, contentType;
        public byte[] data;
    }

    public static class Req {
        public final String method, path, base;
        public final String[] segments;
        public final Headers headers;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final List<Part> files = new ArrayList<>();
        public final byte[] body;
        public final String token;
        public Store.User user;

        Req(HttpExchange ex, String base) throws IOException {
            this.base = base;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            String[] raw = segments(path);
            segments = new String[raw.length];
            for (int i = 0; i < raw.length; i++) segments[i] = URLDecoder.decode(raw[i].replace("+", "%2B"), "UTF-8");
            headers = ex.getRequestHeaders();
            decodePairs(ex.getRequestURI().getRawQuery(), query);
            body = readAll(ex.getRequestBody());
            String type = headers.getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                decodePairs(new String(body, StandardCharsets.UTF_8), form);
            } else if (type.startsWith("multipart/")) {
                parseMultipart(type);
            }
            String auth = headers.getFirst("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) token = auth.substring(7).trim();
            else token = query.get("token");
        }

        public String p(String name) {
            return params.get(name);
        }

        public String q(String name) {
            return query.get(name);
        }

        /** A form field; null when the app left it out. */
        public String f(String name) {
            return form.get(name);
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        public JsonElement json() {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
        }

        private static void decodePairs(String s, Map<String, String> into) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        private void parseMultipart(String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) return;
            String boundary = type.substring(b + 9).replace("\"", "");
            int semi = boundary.indexOf(';');
            if (semi >= 0) boundary = boundary.substring(0, semi);
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) break;
                String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataStart = headerEnd + 4, dataEnd = next - 2; // CRLF before the next delimiter
                Part part = new Part();
                part.data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
                for (String line : head.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        part.name = attr(line, "name");
                        part.filename = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        part.contentType = line.substring(13).trim();
                    }
                }
                if (part.filename != null) files.add(part);
                else if (part.name != null) form.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                pos = next;
            }
        }

        private static String attr(String line, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(line);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pat, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
                for (int j = 0; j < pat.length; j++) {
                    if (data[i + j] != pat[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    public static class Res {
        public final int status;
        public final String type;
        public final byte[] body;

        public Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Res json(int status, Object value) {
            return new Res(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Res html(String html) {
            return new Res(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }
}
