// Backend stand-in: the shop server on 127.0.0.1 (HTTPS 443, HTTP 80), its routing, request reading and the files it serves.
package standin.shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {
    static final String KEY_STORE = "stubs/standin.p12";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One path's handler: answers the data (or a {@link Reply}), or throws {@link Refused}. */
    interface Api { Object call(Req r); }

    static final Map<String, Api> ROUTES = new HashMap<>();
    static {
        UserApi.register(ROUTES);
        GoodsApi.register(ROUTES);
        OrderApi.register(ROUTES);
        MoneyApi.register(ROUTES);
    }

    private static ShopServer running;
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService pool;
    private volatile ShopState state = new ShopState();

    /** Starts the server, or returns the one already running in this JVM. */
    public static synchronized ShopServer start() {
        if (running == null) {
            try {
                running = new ShopServer();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server: " + e, e);
            }
        }
        return running;
    }

    private ShopServer() throws Exception {
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "standin-shop"); t.setDaemon(true); return t; });
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) { ks.load(in, "changeit".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        primeTls(ssl);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        for (HttpServer s : new HttpServer[]{https, http}) {
            s.createContext("/", this::handle);
            s.setExecutor(pool);
            s.start();
        }
        System.out.println("[standin] shop server on https://127.0.0.1:443 and http://127.0.0.1:80");
    }

    /**
     * Robolectric puts Conscrypt (or BouncyCastle) first among the JVM's security providers: the JDK's
     * TLS classes then fail to initialise, and its x25519 key share fails with that provider's keys.
     * So the TLS classes are initialised once without it, and key exchange keeps to the NIST curves.
     */
    private static void primeTls(SSLContext ssl) {
        if (System.getProperty("jdk.tls.namedGroups") == null) System.setProperty("jdk.tls.namedGroups", "secp256r1,secp384r1");
        Provider[] all = Security.getProviders();
        for (Provider p : all) if (p.getName().equals("Conscrypt") || p.getName().equals("BC")) Security.removeProvider(p.getName());
        try {
            ssl.createSSLEngine();
        } finally {
            for (int i = 0; i < all.length; i++) if (Security.getProvider(all[i].getName()) == null) Security.insertProviderAt(all[i], i + 1);
        }
    }

    public synchronized void stop() {
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
        synchronized (ShopServer.class) { running = null; }
    }

    /** Fresh state from the seed. */
    public void reset() { state = new ShopState(); }

    public ShopState state() { return state; }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    // ---- requests ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            ShopState st = state;
            if (path.equals("/ws/place/v1/suggestion")) {
                send(ex, "application/javascript; charset=utf-8", suggestion(new Req(ex, st)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String rel = path.startsWith("/shop/") ? path.substring(6) : path;
            if (rel.startsWith("img/")) { send(ex, "image/png", picture(rel.substring(4))); return; }
            if (rel.startsWith("upload/")) {
                byte[] file;
                synchronized (st) { file = st.files.get(rel.substring(7)); }
                if (file == null) notFound(ex); else send(ex, type(rel), file);
                return;
            }
            if (rel.startsWith("pay/")) { send(ex, "text/html; charset=utf-8", payPage(st, rel.substring(4))); return; }
            if (rel.startsWith("page/")) {
                // Every activity page is the same fixed HTML that only echoes the path after
                // "page/" as its heading; nothing is looked up for the page.
                send(ex, "text/html; charset=utf-8", ("<html><body><h3>" + rel.substring(5) + "</h3><p>商城活动页</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (rel.startsWith("app/download/")) {
                // The body is a short fixed text, not an installable Android package archive,
                // although the content type names one, so a client that tries to install or unpack
                // the download will fail.
                send(ex, "application/vnd.android.package-archive", "standin apk".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Api api = ROUTES.get(rel);
            if (api == null || !path.startsWith("/shop/")) { notFound(ex); return; }
            Req r = new Req(ex, st);
            Map<String, Object> answer = new java.util.LinkedHashMap<>();
            try {
                Object out;
                synchronized (st) { out = api.call(r); }
                Reply reply = out instanceof Reply ? (Reply) out : new Reply("操作成功", out);
                answer.put("code", "0");
                answer.put("message", reply.message);
                answer.put("data", reply.data);
            } catch (Refused no) {
                answer.put("code", no.code);
                answer.put("message", no.getMessage());
            }
            String json = GSON.toJson(answer);
            System.out.println("[standin] " + ex.getRequestMethod() + " " + rel + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
            send(ex, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static void notFound(HttpExchange ex) throws IOException { ex.sendResponseHeaders(404, -1); }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    /** A picture for a seed URL: a 240px square in a colour taken from the name. */
    private static final Map<String, byte[]> PICTURES = new HashMap<>();

    private static synchronized byte[] picture(String name) throws IOException {
        byte[] png = PICTURES.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f);
            g.setColor(c);
            g.fillRect(0, 0, 240, 240);
            g.setColor(c.darker());
            g.fillOval(60, 60, 120, 120);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            PICTURES.put(name, png = out.toByteArray());
        }
        return png;
    }

    /** The billing service's pay page: shows what is to be paid; it never pays. */
    private static byte[] payPage(ShopState st, String payNo) {
        ShopState.Row p;
        synchronized (st) { p = st.pays.get(payNo); }
        String html = p == null ? "<html><body>支付单不存在</body></html>"
                : "<html><body><h3>收银台（" + p.s("channel") + "）</h3><p>" + p.s("subject") + "</p><p>应付：￥" + p.s("amount")
                + "</p><p>状态：待支付</p></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    /** The map place suggestion: places whose title or address holds the keyword, as JSONP when asked. */
    private static String suggestion(Req r) {
        String key = r.s("keyword").trim();
        List<Object> data = new ArrayList<>();
        if (!key.isEmpty()) {
            for (ShopState.Place p : r.st.seed.places) {
                if (p.title.contains(key) || p.address.contains(key)) {
                    data.add(ShopState.row("title", p.title, "address", p.address,
                            "location", ShopState.row("lat", p.lat, "lng", p.lng)));
                }
            }
        }
        String json = GSON.toJson(ShopState.row("status", 0, "message", "query ok", "count", data.size(), "data", data));
        String cb = r.s("callback");
        return "jsonp".equals(r.s("output")) && !cb.isEmpty() ? cb + "&&" + cb + "(" + json + ")" : json;
    }

    // ---- what handlers use ----

    /** A success answer with its own message (shown by some screens, e.g. a pay URL). */
    static final class Reply {
        final String message;
        final Object data;
        Reply(String message, Object data) { this.message = message; this.data = data; }
    }

    /** A refusal: HTTP 200 with this code and message. */
    static final class Refused extends RuntimeException {
        final String code;
        Refused(String code, String message) { super(message); this.code = code; }
    }

    static Refused no(String message) { return new Refused("1", message); }

    /** One request: JSON body, form or multipart fields, query string, bearer token. */
    static final class Req {
        final ShopState st;
        final String token;
        final JsonObject body;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req(HttpExchange ex, ShopState st) throws IOException {
            this.st = st;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            form(ex.getRequestURI().getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject json = new JsonObject();
            if (ct.startsWith("multipart/")) {
                multipart(raw, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (ct.contains("x-www-form-urlencoded")) {
                form(new String(raw, StandardCharsets.UTF_8));
            } else if (raw.length > 0) {
                try {
                    JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) json = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not JSON: no fields
                }
            }
            body = json;
        }

        private void form(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) params.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }

        private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        private void multipart(byte[] raw, String boundary) {
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(raw, sep, 0);
            while (at >= 0) {
                int start = at + sep.length + 2;                        // past the boundary and CRLF
                int next = indexOf(raw, sep, start);
                if (next < 0 || start >= raw.length) break;
                int head = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (head < 0 || head > next) break;
                String headers = new String(raw, start, head - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(raw, head + 4, Math.max(head + 4, next - 2));
                String name = attr(headers, "name"), file = attr(headers, "filename");
                if (name != null) {
                    if (file != null) { files.put(name, content); fileNames.put(name, file); }
                    else params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static String attr(String headers, String key) {
            int i = headers.indexOf("; " + key + "=\"");
            if (i < 0) return null;
            int from = i + key.length() + 4;
            return headers.substring(from, headers.indexOf('"', from));
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }

        /** A field as text: "" when missing or null. */
        String s(String k) {
            JsonElement e = body.get(k);
            if (e == null || e.isJsonNull()) return params.getOrDefault(k, "");
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        boolean has(String k) { return !s(k).trim().isEmpty(); }

        /** A list field sent as a JSON array, or as text "a,b" / "[a, b]". */
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            JsonElement e = body.get(k);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
                return out;
            }
            for (String x : s(k).replaceAll("[\\[\\]\"]", "").split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
            return out;
        }

        int num(String k, int def) {
            try { return Integer.parseInt(s(k).trim()); } catch (NumberFormatException e) { return def; }
        }

        /** The signed-in user; code "-1" when the token is missing or unknown. */
        ShopState.User user() {
            String mobile = st.tokens.get(token);
            if (mobile == null) throw new Refused("-1", "登录已失效，请重新登录");
            return st.users.get(mobile);
        }
    }

    /** The page of a list: 1-based page number, empty past the end. */
    static <T> List<T> page(List<T> all, int current, int size) {
        int from = Math.max(current - 1, 0) * Math.max(size, 1);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }
}
