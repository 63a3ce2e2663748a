// Stand-in for the app's backend (not served): the API over an in-memory store, plus its static files.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Every API call is POST /v1/&lt;area&gt;/&lt;action&gt; with form parameters (query string and body merged,
 * multipart for uploads) and answers {code, msg, is_success, data}. The raw token travels in the
 * Authorization header (or memberKey in the query); code 0 means "not logged in". Files are served
 * by GET under /files/: the seed files of data/files and the uploads.
 */
public class Server {
    public static final int DEFAULT_PORT = 18900;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One endpoint: returns the answer's data (or null for a bare envelope). */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refused call: non-zero code with a message the app shows. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(1, msg);
        }
    }

    /** One request: merged parameters, uploaded files, the caller (null when logged out). */
    static class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        String token = "";
        Store.User user;
        String base;      // "http://host:port/", for absolute file URLs
        String msg = "ok";

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int getInt(String k, int def) {
            try {
                return Integer.parseInt(get(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String need(String k) {
            String v = get(k).trim();
            if (v.isEmpty()) throw new Fail("缺少参数 " + k);
            return v;
        }

        int uid() {
            return user == null ? 0 : user.id;
        }

        String url(String rel) {
            return Store.url(base, rel);
        }
    }

    static class Upload {
        String filename;
        byte[] bytes;
    }

    final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();

    public Server(int port, File dataDir) throws IOException {
        store = new Store(dataDir);
        Auth.register(this);
        Books.register(this);
        Reading.register(this);
        Comments.register(this);
        Bookmarks.register(this);
        Messages.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/v1/", this::api);
        http.createContext("/files/", this::file);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Registers path (e.g. "main/login"); publicCall = answers without a token too. */
    void route(String path, boolean publicCall, Handler h) {
        routes.put(path, h);
        open.put(path, publicCall);
    }

    public Server start() {
        http.start();
        System.out.println("stubserver listening on http://127.0.0.1:" + http.getAddress().getPort() + "/v1/");
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** The underlying JDK server, a class every class loader shares. */
    public HttpServer http() {
        return http;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", DEFAULT_PORT);
        new Server(port, defaultDataDir()).start();
    }

    /** System property stubserver.data, else stubs/server/data under the working directory. */
    public static File defaultDataDir() {
        String d = System.getProperty("stubserver.data");
        return new File(d != null ? d : "stubs/server/data");
    }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/v1/".length());
        JsonObject out = new JsonObject();
        try {
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = parse(ex);
            Object data;
            synchronized (store) {
                r.user = store.userByToken(r.token);
                if (r.user == null && !open.get(path)) throw new Fail(0, "请先登录");
                data = h.handle(r);
            }
            out.addProperty("code", 200);
            out.addProperty("msg", r.msg);
            out.addProperty("is_success", 1);
            if (data != null) out.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        } catch (Fail f) {
            out.addProperty("code", f.code);
            out.addProperty("msg", f.getMessage());
            out.addProperty("is_success", 0);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + "/";
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type, r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        r.token = auth != null && !auth.isEmpty() ? auth : r.get("memberKey");
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts join the parameters, file parts become uploads. */
    private static void multipart(byte[] body, String type, Req r) {
        String b = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("\r\n--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, ("--" + b).getBytes(StandardCharsets.ISO_8859_1), 0);
        while (pos >= 0) {
            int start = pos + delim.length - 2;
            if (start + 2 > body.length || body[start] == '-') break;   // "--" closes the body
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attr(head, "name"), filename = attr(head, "filename");
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            if (filename != null) {
                Upload u = new Upload();
                u.filename = filename;
                u.bytes = value;
                r.files.put(name, u);
            } else if (name != null) {
                r.p.put(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] x, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (a[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** GET /files/...: seed files, uploads, and the chapter files (those only with their token). */
    private void file(HttpExchange ex) throws IOException {
        String rel = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/files/".length()), StandardCharsets.UTF_8);
        if (rel.contains("..")) {
            send(ex, 403, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> q = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), q);
        boolean allowed;
        synchronized (store) {
            allowed = store.mayServe(rel, q.get("token"));
        }
        File f = store.file(rel);
        if (!allowed) {
            send(ex, 403, "text/plain", "token required".getBytes(StandardCharsets.UTF_8));
        } else if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            byte[] all = Files.readAllBytes(f.toPath());
            String range = ex.getRequestHeaders().getFirst("Range");
            long start = 0;
            if (range != null && range.matches("bytes=\\d+-\\d*")) start = Long.parseLong(range.substring(6, range.indexOf('-')));
            if (start >= all.length && start > 0) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
                send(ex, 416, "text/plain", new byte[0]);
            } else if (start > 0) {
                ex.getResponseHeaders().set("Accept-Ranges", "bytes");
                ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (all.length - 1) + "/" + all.length);
                byte[] part = new byte[all.length - (int) start];
                System.arraycopy(all, (int) start, part, 0, part.length);
                send(ex, 206, mime(f.getName()), part);
            } else {
                send(ex, 200, mime(f.getName()), all);
            }
        }
    }

    static String mime(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".css")) return "text/css";
        if (n.endsWith(".xhtml")) return "application/xhtml+xml";
        if (n.endsWith(".html")) return "text/html;charset=UTF-8";
        if (n.endsWith(".epub")) return "application/epub+zip";
        if (n.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }
}
