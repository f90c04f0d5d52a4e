// Stand-in for the app's backend: a small working HTTP server for the endpoints of HokasApiService.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * Run: java -Dstub.port=18080 -cp <gson jar>:<classes>:stubs/server backend.StubServer (the class
 * path must hold backend/data.json and backend/rsa_private_key.pem). In a test:
 * StubServer s = StubServer.start(port); ... s.smsCode(mobile) ...; s.stop().
 * JDK HttpServer on 127.0.0.1. Each path of the app's service is bound to a handler (see Accounts,
 * Works, Mall); a path that has no handler but an entry in data.json answers that entry. Every answer
 * is the envelope {"retCode":0|code,"message":..,"data":..}; pages are BasePageList objects.
 * The store lives in memory (Db) and is lost when the server stops.
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Random RND = new Random();

    /** One endpoint's work; returns the data of the envelope (or throws Fail). */
    interface Route { Object run(Call c) throws Exception; }

    /** A refusal that the app shows: the envelope carries code and message, no data. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(String message) { this(1, message); }
        Fail(int code, String message) { super(message); this.code = code; }
    }

    final Db db = new Db();
    final JsonObject ref;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, Long> tokens = new java.util.concurrent.ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new java.util.concurrent.ConcurrentHashMap<>();
    final Path files;
    private final PrivateKey key;
    private final HttpServer http;

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    private StubServer(int port) throws IOException {
        ref = JsonParser.parseString(resource("data.json")).getAsJsonObject();
        key = loadKey(resource("rsa_private_key.pem"));
        files = Files.createTempDirectory("stub-files");
        Accounts.bind(this);
        Works.bind(this);
        Mall.bind(this);
        Ref.bind(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
        log("listening on http://127.0.0.1:" + port() + "/");
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        try (java.util.stream.Stream<Path> f = Files.list(files)) {
            f.forEach(x -> x.toFile().delete());
            Files.deleteIfExists(files);
        } catch (IOException ignored) {
            // a temp folder left behind does no harm
        }
    }

    /** The last SMS code made for the mobile (the server also prints it to its log). */
    public String smsCode(String mobile) { return smsCodes.get(mobile); }

    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("stub.port", 18080));
    }

    static void log(String s) { System.out.println("[stub] " + s); }

    void on(String path, Route r) { routes.put(path, r); }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
        try {
            Route r = routes.get(path);
            if (r == null && !ref.has(path)) {
                serveFile(ex, path);
                return;
            }
            byte[] in = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Call c = new Call(this, base, ex.getRequestHeaders().getFirst("token"));
            if (type != null && type.startsWith("multipart/")) {
                c.parts = Multipart.parse(in, type);
            } else if (in.length > 0) {
                JsonElement e = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
                if (e.isJsonObject()) c.b = e.getAsJsonObject();
            }
            Object data;
            String message = "成功";
            int code = 0;
            try {
                data = r != null ? r.run(c) : ref.get(path);
            } catch (Fail f) {
                data = null;
                code = f.code;
                message = f.getMessage();
            }
            JsonObject env = new JsonObject();
            env.addProperty("retCode", code);
            env.addProperty("success", code == 0);
            env.addProperty("message", message);
            env.add("data", strip(data instanceof JsonElement ? ((JsonElement) data).deepCopy() : GSON.toJsonTree(data)));
            send(ex, 200, "application/json; charset=utf-8",
                    GSON.toJson(env).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
            log(path + " -> " + code + (code != 0 ? " " + message : ""));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Uploaded files under /files/; pages under /html/ from the data file; any other image path gets a plain generated picture. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        Path f = path.startsWith("/files/") ? files.resolve(path.substring(7)).normalize() : null;
        if (f != null && f.startsWith(files) && Files.isRegularFile(f)) {
            String t = Files.probeContentType(f);
            send(ex, 200, t != null ? t : "application/octet-stream", Files.readAllBytes(f));
        } else if (path.matches("/html/\\w+\\.html") && ref.getAsJsonObject("pages").has(path.substring(6, path.length() - 5))) {
            String text = ref.getAsJsonObject("pages").get(path.substring(6, path.length() - 5)).getAsString();
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/share")) { // the page a shared link (share?u=) opens
            JsonObject sh = ref.getAsJsonObject("share");
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>" + s(sh, "title") + "</h3><p>" + s(sh, "content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/commonapi/version/apk")) {
            // The announced version's install package: a zip (as an APK is) that names the version.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("version.json"));
                zip.write(GSON.toJson(ref.get("/commonapi/version/info")).getBytes(StandardCharsets.UTF_8));
            }
            send(ex, 200, "application/vnd.android.package-archive", out.toByteArray());
        } else if (path.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) {
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 255) / 255f, 0.45f, 0.9f)));
            g.fillRect(0, 0, 160, 120);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else {
            send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("missing class-path resource backend/" + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ---- pay password (RSA, Base64) ----

    private static PrivateKey loadKey(String pem) throws IOException {
        try {
            String b64 = pem.substring(pem.indexOf("-----BEGIN"), pem.indexOf("-----END"))
                    .replaceAll("-----[^-]+-----", "").replaceAll("\\s", "");
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64)));
        } catch (Exception e) {
            throw new IOException("bad rsa_private_key.pem", e);
        }
    }

    /** Clear text of a Base64 RSA cipher (PKCS#1 padding, or none), block by block. */
    String decrypt(String b64) {
        if (b64 == null || b64.isEmpty()) return null;
        try {
            byte[] all = Base64.getMimeDecoder().decode(b64);
            int n = ((java.security.interfaces.RSAKey) key).getModulus().bitLength() / 8;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < all.length; i += n) {
                byte[] blk = java.util.Arrays.copyOfRange(all, i, Math.min(all.length, i + n));
                byte[] out;
                try {
                    Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    c.init(Cipher.DECRYPT_MODE, key);
                    out = c.doFinal(blk);
                } catch (Exception padding) {
                    Cipher c = Cipher.getInstance("RSA/ECB/NoPadding");
                    c.init(Cipher.DECRYPT_MODE, key);
                    out = c.doFinal(blk);
                    int z = 0;
                    while (z < out.length && out[z] == 0) z++;
                    out = java.util.Arrays.copyOfRange(out, z, out.length);
                }
                sb.append(new String(out, StandardCharsets.UTF_8));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new Fail("支付密码无法解密");
        }
    }

    // ---- one request ----

    /** The request: JSON body (or multipart parts), the caller's token and user. */
    static class Call {
        final StubServer s;
        final String base;
        final String token;
        JsonObject b = new JsonObject();
        Map<String, List<Multipart.Part>> parts = new HashMap<>();

        Call(StubServer s, String base, String token) {
            this.s = s;
            this.base = base;
            this.token = token;
        }

        /** The logged-in user, or null. */
        JsonObject user() {
            Long id = token == null ? null : s.tokens.get(token);
            return id == null ? null : s.db.get("user", id);
        }

        JsonObject me() {
            JsonObject u = user();
            if (u == null) throw new Fail(401, "请先登录");
            return u;
        }

        long myId() { return me().get("id").getAsLong(); }

        String str(String... keys) {
            for (String k : keys) {
                JsonElement e = b.get(k);
                if (e != null && e.isJsonPrimitive()) return e.getAsString();
            }
            return null;
        }

        Long lng(String... keys) {
            String v = str(keys);
            if (v == null || v.isEmpty()) return null;
            try {
                return new BigDecimal(v).longValue();
            } catch (NumberFormatException e) {
                return null;
            }
        }

        long need(String... keys) {
            Long v = lng(keys);
            if (v == null) throw new Fail("缺少参数 " + keys[0]);
            return v;
        }

        boolean flag(String... keys) {
            String v = str(keys);
            return "true".equals(v) || "1".equals(v);
        }

        /** The row of the table whose id the body names, or a refusal. */
        JsonObject row(String table, String... keys) {
            JsonObject o = s.db.get(table, need(keys));
            if (o == null) throw new Fail("记录不存在");
            return o;
        }
    }

    // ---- JSON helpers shared by the handlers ----

    static final List<String> PAGING = List.of("page", "size", "pageNum", "pageSize", "pageIndex", "pageCount",
            "search", "searchStr", "keyWords", "keywords", "searchName", "orderClause", "orderByClause", "sortSign",
            "startTime", "endTime", "token", "deviceType", "deviceInfo", "hidePhone");

    static long now() { return System.currentTimeMillis(); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsBigDecimal().longValue();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Equal as values: numbers by value, the rest by text. */
    static boolean same(JsonElement a, JsonElement b) {
        if (a == null || a.isJsonNull() || b == null || b.isJsonNull()) return false;
        if (!a.isJsonPrimitive() || !b.isJsonPrimitive()) return a.equals(b);
        try {
            return new BigDecimal(a.getAsString()).compareTo(new BigDecimal(b.getAsString())) == 0;
        } catch (NumberFormatException e) {
            return a.getAsString().equals(b.getAsString());
        }
    }

    /** Drops the server-private fields (names starting with '_') at every depth of an answer. */
    static JsonElement strip(JsonElement e) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(StubServer::strip);
        if (e.isJsonObject()) {
            e.getAsJsonObject().keySet().removeIf(k -> k.startsWith("_"));
            e.getAsJsonObject().entrySet().forEach(x -> strip(x.getValue()));
        }
        return e;
    }

    /** The row without its server-private fields (names starting with '_'). */
    static JsonObject pub(JsonObject row) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) if (!e.getKey().startsWith("_")) v.add(e.getKey(), e.getValue());
        return v;
    }

    /** Copies the body's fields into the row, except the server-kept and paging ones. */
    static JsonObject merge(JsonObject row, JsonObject body, String... keep) {
        List<String> k = new ArrayList<>(List.of(keep));
        k.addAll(List.of("id", "userId", "status", "createTime", "token"));
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!k.contains(e.getKey()) && !e.getValue().isJsonNull()) row.add(e.getKey(), e.getValue());
        }
        return row;
    }

    /**
     * Filters rows by the fields the body gives: a plain field keeps rows with that value (text: rows
     * containing it; rows without the field or with an empty one pass), an "xList" array keeps rows
     * whose "x" is in it, the search words look in every text field, startTime/endTime bound
     * createTime. Paging, sorting and device fields and "id" are no filters.
     */
    static List<JsonObject> filter(List<JsonObject> rows, JsonObject b) {
        List<Predicate<JsonObject>> tests = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            if (k.endsWith("List") && v.isJsonArray() && v.getAsJsonArray().size() > 0) {
                String f = k.substring(0, k.length() - 4);
                tests.add(r -> { for (JsonElement x : v.getAsJsonArray()) if (matches(x, r.get(f))) return true; return false; });
            } else if (v.isJsonPrimitive() && !PAGING.contains(k) && !k.equals("id") && !v.getAsString().isEmpty()) {
                tests.add(r -> r.get(k) == null || r.get(k).isJsonNull() || r.get(k).getAsString().isEmpty() || matches(v, r.get(k)));
            }
        }
        String word = null;
        for (String k : List.of("search", "searchStr", "keyWords", "keywords", "searchName")) {
            if (b.has(k) && b.get(k).isJsonPrimitive() && !b.get(k).getAsString().isBlank()) word = b.get(k).getAsString().trim();
        }
        if (word != null) {
            String w = word;
            tests.add(r -> r.toString().contains(w));
        }
        Long from = b.has("startTime") && !b.get("startTime").isJsonNull() ? b.get("startTime").getAsLong() : null;
        Long to = b.has("endTime") && !b.get("endTime").isJsonNull() ? b.get("endTime").getAsLong() : null;
        if (from != null) tests.add(r -> l(r, "createTime") >= from);
        if (to != null) tests.add(r -> l(r, "createTime") < to);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) if (tests.stream().allMatch(t -> t.test(r))) out.add(r);
        return out;
    }

    /** The wanted value against a row's: text is found inside, the rest compares as values. */
    private static boolean matches(JsonElement want, JsonElement have) {
        if (same(want, have)) return true;
        return want.isJsonPrimitive() && want.getAsJsonPrimitive().isString() && have != null && have.isJsonPrimitive()
                && have.getAsString().contains(want.getAsString());
    }

    /** One page of rows as a BasePageList: page/pageNum/pageIndex from 1, size/pageSize default 10. */
    static JsonObject page(List<? extends JsonElement> rows, JsonObject b) {
        int num = 1, size = 10;
        for (String k : List.of("page", "pageNum", "pageIndex")) if (b.has(k) && !b.get(k).isJsonNull()) num = Math.max(1, b.get(k).getAsInt());
        for (String k : List.of("size", "pageSize", "pageCount")) if (b.has(k) && !b.get(k).isJsonNull()) size = Math.max(1, b.get(k).getAsInt());
        int total = rows.size(), pages = (total + size - 1) / size;
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(total, num * size); i++) list.add(rows.get(i));
        boolean last = num >= pages;
        JsonObject p = obj("list", list, "total", total, "pageNum", num, "pageSize", size, "pages", pages,
                "size", list.size(), "isFirstPage", num == 1, "isLastPage", last, "lastPage", last,
                "hasNextPage", !last, "hasPreviousPage", num > 1);
        return p;
    }

    /** A reference list from data.json. */
    JsonArray refList(String key) {
        JsonElement e = ref.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> rows(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray arr(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static final JsonElement NULL = JsonNull.INSTANCE;

    static JsonPrimitive str(String s) { return new JsonPrimitive(s); }

    static String code6() { return String.format("%06d", RND.nextInt(1_000_000)); }
}
