// Replacement for the app's REST backend: a JDK HttpServer on 127.0.0.1 (HTTP 80, HTTPS 443) that the placeholder
// hosts reach through stubs/hosts; it serves every path the app posts to, with state kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    /** A route answers the payload that goes to data.info, or throws Fail with the error code. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** An error reply: {"code":"<code>"}. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code) {
            super("code " + code);
            this.code = code;
        }
    }

    /** A posted form: fields, and the files of a multipart post. */
    public static class Req {
        public final String path;
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        Req(String path) {
            this.path = path;
        }

        public String get(String key) {
            return form.get(key);
        }

        /** A field the call cannot go without; missing or empty answers -1. */
        public String need(String key) {
            String v = form.get(key);
            if (v == null || v.isEmpty()) {
                throw new Fail(-1);
            }
            return v;
        }

        /** The signed-in user named by the uid field; an unknown uid answers -99. */
        public Store.User user() {
            Store.User u = Store.byUid(form.get("uid"));
            if (u == null) {
                throw new Fail(-99);
            }
            return u;
        }
    }

    /** Sends a custom chat message on an account's behalf, as the app's server does through the IM cloud's server API. */
    public interface Im {
        void send(String fromAccount, String fromNick, String sessionId, boolean team, String attachment);
    }

    /** Set by the IM stand-in when the app starts; null while the backend runs alone (no chats then). */
    public static volatile Im im;

    /** Makes a team of the owner and the members through the IM cloud's server API; answers its id. */
    public interface Teams {
        String create(String owner, String ownerName, String name, java.util.List<String> members);
    }

    /** Set by the IM stand-in when the app starts, as im is. */
    public static volatile Teams teams;

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    /** Paths whose replies carry info beside code, {"code":"0","info":...}, as the shop hosts answer. */
    public static final java.util.Set<String> FLAT = ConcurrentHashMap.newKeySet();
    /** Files served at /files/NAME: uploads, the update APK. */
    public static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** Paths asked over plain HTTP, not HTTPS. */
    public static final java.util.Set<String> PLAIN = ConcurrentHashMap.newKeySet();
    /** Plain web pages served at their path: the help pages. */
    public static final Map<String, String> PAGES = new ConcurrentHashMap<>();
    private static boolean started;

    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** Starts the server once per class loader; tests and the start command call it. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        CoreRoutes.register();
        WalletRoutes.register();
        BongRoutes.register();
        SocialRoutes.register();
        MeRoutes.register();
        LiveRoutes.register();
        MoneyRoutes.register();
        ExploreRoutes.register();
        EarthRoutes.register();
        AcuRoutes.register();
        MallRoutes.register();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        serve(http);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        serve(https);
        started = true;
        System.out.println("backend: listening on 127.0.0.1:80 and :443");
    }

    private static void serve(HttpServer server) {
        server.createContext("/", Backend::exchange);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The certificate for the https placeholder hosts, which the JVM trusts through -Djavax.net.ssl.trustStore. */
    private static SSLContext tls() throws Exception {
        char[] pass = "backend".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(System.getProperty("backend.keystore", "stubs/backend.p12")))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void exchange(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (!(ex instanceof HttpsExchange)) {
                PLAIN.add(path);
            }
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                byte[] file = FILES.get(path.substring("/files/".length()));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
                return;
            }
            if (PAGES.containsKey(path)) {
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                send(ex, 200, PAGES.get(path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(path);
            parse(req, ex.getRequestHeaders().getFirst("Content-Type"), body);
            parseQuery(req, ex.getRequestURI().getRawQuery());
            Map<String, Object> reply = new LinkedHashMap<>();
            Route route = ROUTES.get(path);
            if (route == null) {
                send(ex, 404, new byte[0]);
                return;
            }
            try {
                Object info = route.handle(req);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("info", info == null ? "" : info);
                reply.put("code", "0");
                reply.put(FLAT.contains(path) ? "info" : "data", FLAT.contains(path) ? data.get("info") : data);
            } catch (Fail f) {
                reply.put("code", String.valueOf(f.code));
            }
            System.out.println("backend: " + path + " " + req.form + " -> " + reply.get("code"));
            send(ex, 200, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, new byte[0]);
            } catch (Exception ignored) {
            }
        }
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws Exception {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(Req req, String query) throws Exception {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!k.isEmpty() && !req.form.containsKey(k)) {
                req.form.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void parse(Req req, String type, byte[] body) throws Exception {
        if (type == null) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(req, new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) {
                    continue;
                }
                String head = part.substring(0, headEnd);
                String value = part.substring(headEnd + 4, part.length() - 2);
                String name = attr(head, "name");
                String fileName = attr(head, "filename");
                if (fileName != null) {
                    req.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                    req.fileNames.put(name, fileName);
                } else if (name != null) {
                    req.form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    /** Runs the backend alone: mvn -q compile exec:java -Dexec.mainClass=stubserver.Backend (as root, for port 80). */
    public static void main(String[] args) throws Exception {
        start();
    }
}
