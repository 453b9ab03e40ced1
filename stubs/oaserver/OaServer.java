package oaserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's OA server (every endpoint of app.api.OaApi, at R.string.base_url) and
 * for the face-compare server (FaceCompareApi, at R.string.server_url = base_url + "face/"). It
 * runs in the same JVM on 127.0.0.1:18080 with the JDK's HttpServer and works on its own
 * in-memory data (Data), seeded from seed.json. Every OaApi answer is a Result envelope with HTTP
 * status 200: code 200 on success, else 400 (bad input), 401 (missing or expired token),
 * 403 (not allowed) or 404 (not found) with a Chinese message.
 */
public final class OaServer {
    public static final int PORT = 18080;
    static final String BASE = "http://127.0.0.1:" + PORT;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final List<String> OPEN = new ArrayList<>();
    private static HttpServer server;
    private static ExecutorService pool;
    private static volatile Data db;
    private static final Object NONE = new Object();

    static {
        AccountApi.routes();
        WorkApi.routes();
        ContactApi.routes();
        ScheduleApi.routes();
        open("POST /face/compare", FaceCompare::compare);
        open("GET /h5/", OaServer::page);
        open("GET /files/", c -> {
            Data.FileRec f = c.db.files.get(c.tail);
            return f == null ? new Raw(404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8))
                    : new Raw(200, f.type, f.bytes);
        });
    }

    /**
     * The H5 pages the app opens in its web views (agreements, the workbench apps, the notice and
     * attendee pages): a plain page naming what was asked for, so a web view has something to show.
     */
    private static Raw page(Call c) {
        String name = c.path.substring("/h5/".length());
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + (name.isEmpty() ? "首页" : name) + "</h1></body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private OaServer() {
    }

    /** Starts the server once per JVM and returns; later calls do nothing. */
    public static void start() {
        if (delegate("start") != NONE) return;
        synchronized (OaServer.class) {
            if (server != null) return;
            db = Data.load();
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
                s.createContext("/", OaServer::handle);
                pool = Executors.newFixedThreadPool(4, r -> {
                    Thread t = new Thread(r, "oa-server");
                    t.setDaemon(true);
                    return t;
                });
                s.setExecutor(pool);
                // Started from a daemon thread so that its dispatcher thread does not keep the
                // JVM alive after the tests.
                Thread starter = new Thread(s::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                server = s;
            } catch (IOException e) {
                throw new UncheckedIOException("OA 服务无法在端口 " + PORT + " 启动", e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void stop() {
        if (delegate("stop") != NONE) return;
        synchronized (OaServer.class) {
            if (server != null) {
                server.stop(0);
                pool.shutdown();
            }
            server = null;
        }
    }

    /** Puts the data back as seed.json has it (every token and code issued so far is dropped). */
    public static void reset() {
        if (delegate("reset") != NONE) return;
        synchronized (OaServer.class) {
            db = Data.load();
        }
    }

    /**
     * The SMS code last sent to mobile for type ("login", "updateMobile", "updatePsd"), or null:
     * the test reads it as the phone would.
     */
    public static String verifyCode(String mobile, String type) {
        Object code = delegate("verifyCode", mobile, type);
        if (code != NONE) return (String) code;
        synchronized (OaServer.class) {
            return db == null ? null : db.sms.get(mobile + "/" + type);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("OA 服务已启动: " + BASE + "/");
        Thread.currentThread().join();
    }

    /**
     * Robolectric loads the test class path again in its own class loader; the server is one per
     * JVM, so a copy of this class in another loader hands the call to the class-path copy.
     */
    private static Object delegate(String name, Object... args) {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (OaServer.class.getClassLoader() == system) return NONE;
        try {
            Class<?> main = Class.forName(OaServer.class.getName(), true, system);
            for (Method m : main.getMethods()) {
                if (m.getName().equals(name)) return m.invoke(null, args);
            }
            return NONE;
        } catch (ClassNotFoundException e) {
            return NONE;
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- routing ----

    interface Route {
        Object run(Call c) throws Exception;
    }

    /** A route that needs a valid token. A key ending in "/" takes one more path segment (Call.tail). */
    static void on(String key, Route route) {
        ROUTES.put(key, route);
    }

    /** A route that needs no token (login, update check, files, face compare). */
    static void open(String key, Route route) {
        ROUTES.put(key, route);
        OPEN.add(key);
    }

    static ApiError fail(int code, String message) {
        return new ApiError(code, message);
    }

    /** Resolves the token of the call to its user, or fails with 401. */
    static Data.User authorize(Call c) {
        String userId = c.token == null ? null : c.db.tokens.get(c.token);
        if (userId == null) throw fail(401, "未登录或登录已过期，请重新登录");
        return c.db.user(userId);
    }

    private static void handle(HttpExchange ex) {
        try {
            Call c = new Call(ex);
            String key = c.method + " " + c.path;
            Route route = ROUTES.get(key);
            if (route == null) {
                key = key.substring(0, key.lastIndexOf('/') + 1);
                c.tail = c.path.substring(c.path.lastIndexOf('/') + 1);
                route = c.tail.isEmpty() ? null : ROUTES.get(key);
            }
            if (route == null && c.path.startsWith("/h5/")) route = ROUTES.get(key = "GET /h5/");
            Object out = null;
            byte[] json;
            // one request at a time works on the data, and its answer is written out before the next
            synchronized (OaServer.class) {
                Result<Object> result = new Result<>();
                try {
                    if (route == null) throw fail(404, "接口不存在");
                    c.db = db;
                    if (!OPEN.contains(key)) c.user = authorize(c);
                    out = route.run(c);
                    result.code = 200;
                    result.message = "操作成功";
                    result.data = out;
                } catch (ApiError e) {
                    result.code = e.code;
                    result.message = e.getMessage();
                }
                result.timestamp = System.currentTimeMillis();
                json = out instanceof Raw ? null : GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
            if (out instanceof Raw) {
                send(ex, ((Raw) out).status, ((Raw) out).type, ((Raw) out).bytes);
            } else {
                send(ex, 200, "application/json; charset=utf-8", json);
            }
        } catch (Exception e) {
            Result<Object> result = new Result<>();
            result.code = 500;
            result.message = "服务器内部错误：" + e;
            result.timestamp = System.currentTimeMillis();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        } catch (IOException ignored) {
            // the client went away
        }
    }

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer sent as it is, without the Result envelope. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One multipart part: its form name, file name, content type and bytes. */
    static final class Part {
        String name, fileName, type;
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8).trim();
        }
    }

    /** One request as the routes see it. */
    static final class Call {
        final String method, path, contentType, token;
        final byte[] body;
        final Map<String, List<String>> query = new HashMap<>();
        String tail;
        Data db;
        Data.User user;

        Call(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) auth = auth.substring(7);
            token = auth == null || auth.isBlank() ? null : auth.trim();
            body = ex.getRequestBody().readAllBytes();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
        }

        /** The first value of a query parameter; an empty value counts as absent. */
        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.get(0).isEmpty() ? null : v.get(0);
        }

        List<String> qs(String name) {
            return query.getOrDefault(name, List.of());
        }

        <T> T json(Type type) {
            try {
                T value = GSON.fromJson(new String(body, StandardCharsets.UTF_8), type);
                if (value == null) throw fail(400, "请求内容为空");
                return value;
            } catch (JsonParseException e) {
                throw fail(400, "请求格式错误");
            }
        }

        /** The parts of a multipart/form-data body, by form name. */
        Map<String, Part> parts() {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
            if (!b.find()) throw fail(400, "请求格式错误");
            byte[] open = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            byte[] next = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            Map<String, Part> parts = new HashMap<>();
            int pos = indexOf(body, open, 0);
            if (pos < 0) throw fail(400, "请求格式错误");
            pos += open.length;
            while (pos + 2 <= body.length && body[pos] != '-') {
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
                int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
                if (end < 0) throw fail(400, "请求格式错误");
                String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
                Part p = new Part();
                p.name = attr(head, "(?<![a-z])name=\"([^\"]*)\"");
                p.fileName = attr(head, "filename=\"([^\"]*)\"");
                p.type = attr(head, "(?i)content-type:\\s*([^\\r\\n]+)");
                p.bytes = Arrays.copyOfRange(body, headEnd + 4, end);
                if (p.name != null) parts.put(p.name, p);
                pos = end + next.length;
            }
            return parts;
        }

        private static String attr(String head, String regex) {
            Matcher m = Pattern.compile(regex).matcher(head);
            return m.find() ? m.group(1).trim() : null;
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) {
                    if (data[i + j] != what[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    // ---- helpers shared by the routes ----

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    /** A number parameter: null gives dflt, anything not a number fails with 400. */
    static int num(String value, int dflt, String name) {
        if (blank(value)) return dflt;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw fail(400, "参数格式错误：" + name);
        }
    }

    /** Page current (counted from 1) of size records. */
    static <T> List<T> page(List<T> all, int current, int size) {
        if (current < 1 || size < 1) throw fail(400, "分页参数错误");
        int from = (int) Math.min((long) (current - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    static int pages(int total, int size) {
        return (total + size - 1) / size;
    }

    /** A deep copy through JSON, for answers that must not share the stored record. */
    @SuppressWarnings("unchecked")
    static <T> T copy(T value) {
        return (T) GSON.fromJson(GSON.toJsonTree(value), value.getClass());
    }
}
