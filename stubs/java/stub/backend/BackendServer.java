// Stands in for the app's backend (every API host the app calls): an in-memory HTTP (80) / HTTPS (443) server.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    private interface H {
        Object h(Q q) throws Exception;
    }

    private static final class Route {
        final boolean signed, tok;
        final H h;

        Route(String flags, H h) {
            this.signed = flags.contains("s");
            this.tok = flags.contains("T");
            this.h = h;
        }
    }

    private static final class Fail extends RuntimeException {
        final Object res;

        Fail(Object res) {
            super(null, null, false, false);
            this.res = res;
        }
    }

    private static final class Part {
        String name, filename;
        byte[] data;
    }

    private static final class Q {
        final Map<String, String> body = new HashMap<>(), p = new HashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        String uid, token, host;

        String g(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }
    }

    private static final Charset U = StandardCharsets.UTF_8;
    /** stub.bind if set, else where this JVM resolves the app's hosts (the build's hosts file), else 127.0.0.1. */
    private static final String BIND = System.getProperty("stub.bind", address("api.app.example"));
    private static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    private static final String FILE_BASE = "http://api.photohouse.example/files/";
    private static final int PAGE = 20;
    private static final SecureRandom RND = new SecureRandom();
    private static final Map<String, Route> R = new HashMap<>();
    /**
     * Every table lives only in these in-memory maps. reset() empties them, and nothing outlasts
     * the JVM.
     */
    private static final Map<String, List<Map<String, Object>>> T = new HashMap<>();
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static final Map<String, String> CODES = new HashMap<>(), LAST = new HashMap<>(), TOKENS = new HashMap<>();
    private static final Map<String, JsonObject> TAGS = new HashMap<>();
    private static final String[] STARS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    private static final int[] CUT = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static JsonObject D;
    private static HttpServer http;
    private static HttpsServer https;
    private static long seq;
    private static int newVersion = -1, mandatory = -1;

    private BackendServer() {
    }

    // ---------------------------------------------------------------- life cycle

    private static String address(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "127.0.0.1";
        }
    }

    public static synchronized void start() {
        if (http != null) return;
        try {
            load();
            http = HttpServer.create(new InetSocketAddress(BIND, 80), 0);
            http.createContext("/", BackendServer::serve);
            http.setExecutor(pool());
            http.start();
            String ks = System.getProperty("stub.keystore");
            if (ks != null) {
                char[] pass = System.getProperty("stub.pass", "").toCharArray();
                KeyStore store = KeyStore.getInstance("JKS");
                try (InputStream in = new FileInputStream(ks)) {
                    store.load(in, pass);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(store, pass);
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(kmf.getKeyManagers(), null, null);
                https = HttpsServer.create(new InetSocketAddress(BIND, 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ctx));
                https.createContext("/", BackendServer::serve);
                https.setExecutor(pool());
                https.start();
            }
        } catch (Exception e) {
            stop();
            throw new RuntimeException("backend stand-in failed to start", e);
        }
    }

    private static ExecutorService pool() {
        return Executors.newCachedThreadPool(r -> {
            Thread th = new Thread(r, "backend-stub");
            th.setDaemon(true);
            return th;
        });
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        http = null;
        https = null;
    }

    public static synchronized void reset() {
        T.clear();
        FILES.clear();
        CODES.clear();
        LAST.clear();
        TOKENS.clear();
        seq = 0;
        newVersion = -1;
        mandatory = -1;
    }

    public static synchronized String lastCode(String mobile) {
        return LAST.get(mobile);
    }

    public static synchronized void setVersion(int version, int mandatoryUpgrade) {
        newVersion = version;
        mandatory = mandatoryUpgrade;
    }

    /** Back-office acts the app has no screen for: making a designer (account type 2), answering a question,
     *  reviewing a real-name check (1 passed, -1 refused). */
    public static synchronized void setAccountType(String accountId, String type) {
        user(accountId).put("account_type", type);
    }

    public static synchronized void review(String accountId, String status) {
        get("auth", "account_id", accountId).put("status", status);
    }

    public static synchronized void answer(String questionId, String content) {
        get("question", "question_id", questionId).put("content", content);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in: http :80" + (https != null ? ", https :443" : ""));
        Thread.currentThread().join();
    }

    private static void load() throws Exception {
        if (D != null) return;
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(System.getProperty("stub.data", "stubs/backend-data.json")), U)) {
            D = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonElement grp : D.getAsJsonArray("tags")) {
            TAGS.put(str(grp, "tag_id"), grp.getAsJsonObject());
            for (JsonElement c : grp.getAsJsonObject().getAsJsonArray("children_list")) {
                JsonObject o = c.getAsJsonObject().deepCopy();
                o.addProperty("parent_id", str(grp, "tag_id"));
                TAGS.put(str(o, "tag_id"), o);
            }
        }
        for (String k : new String[]{"furniture", "brands"}) {
            for (JsonElement c : D.getAsJsonArray(k)) TAGS.put(str(c, "tag_id"), c.getAsJsonObject());
        }
        routes();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static void serve(HttpExchange x) {
        try {
            String path = x.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] f;
                synchronized (BackendServer.class) {
                    f = FILES.get(path.substring(7));
                }
                // fixed images of the fixed data (banners) ship in stubs/files
                java.io.File fixed = new java.io.File(new java.io.File(System.getProperty("stub.data", "stubs/backend-data.json")).getParentFile(), path.substring(1));
                if (f == null && fixed.isFile()) f = java.nio.file.Files.readAllBytes(fixed.toPath());
                send(x, f == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg", f == null ? new byte[0] : f);
                return;
            }
            String agreement = path.equals("/agreement/houseagreement") ? "1" : path.equals("/agreement/useragreement") ? "2" : null;
            if (agreement != null) {
                // the agreement pages AgrAc shows, made from the same texts as v2/agreement/details
                String page = "<html><head><meta charset=\"utf-8\"></head><body><p>" + D.getAsJsonObject("agreements").get(agreement).getAsString() + "</p></body></html>";
                send(x, 200, "text/html;charset=UTF-8", page.getBytes(U));
                return;
            }
            String key = path.startsWith("/") ? path.substring(1) : path;
            Q q = new Q();
            Map<String, String> query = form(x.getRequestURI().getRawQuery());
            byte[] body = readAll(x.getRequestBody());
            String ct = x.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) multipart(ct, body, q);
            else q.body.putAll(form(new String(body, U)));
            q.p.putAll(query);
            q.p.putAll(q.body);
            q.host = x.getRequestHeaders().getFirst("Host");
            q.token = query.get("access-token");
            if (key.equals("v2/share-house/details") && q.host != null && q.host.startsWith("api.service.example")) key = "scene-details";
            Route r = R.get(key);
            if (r == null) {
                send(x, 404, "text/plain", "not found".getBytes(U));
                return;
            }
            Object res;
            synchronized (BackendServer.class) {
                q.uid = q.token == null ? null : TOKENS.get(q.token);
                if (r.signed && !signOk(q.body)) res = err("签名错误");
                else if (r.tok && q.uid == null) res = login();
                else {
                    try {
                        res = r.h.h(q);
                    } catch (Fail f) {
                        res = f.res;
                    }
                }
            }
            send(x, 200, "application/json;charset=UTF-8", G.toJson(res).getBytes(U));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(x, 500, "text/plain", String.valueOf(e).getBytes(U));
            } catch (Exception ignored) {
            }
        }
    }

    private static void send(HttpExchange x, int code, String type, byte[] b) throws Exception {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(b);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    private static Map<String, String> form(String s) throws Exception {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static void multipart(String ct, byte[] b, Q q) {
        String bd = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + bd).getBytes(U), next = ("\r\n--" + bd).getBytes(U);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) break;
            start += 2;
            int he = indexOf(b, "\r\n\r\n".getBytes(U), start);
            int end = indexOf(b, next, he + 4);
            if (he < 0 || end < 0) break;
            String hdr = new String(b, start, he - start, U);
            Part p = new Part();
            p.name = attr(hdr, "name");
            p.filename = attr(hdr, "filename");
            p.data = Arrays.copyOfRange(b, he + 4, end);
            if (p.filename != null) q.files.put(p.name, p);
            else if (p.name != null) q.body.put(p.name, new String(p.data, U));
            pos = end + 2;
        }
    }

    private static String attr(String hdr, String a) {
        Matcher m = Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(hdr);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static boolean signOk(Map<String, String> body) {
        String sign = body.get("sign");
        if (sign == null) return false;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(body).entrySet()) {
            if (e.getKey().equals("sign")) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sign.equals(md5(sb.toString()));
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(U))) hex.append(String.format("%02x", x & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // ---------------------------------------------------------------- small helpers

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static Map<String, Object> ok(Object data) {
        return okm("成功", data);
    }

    private static Map<String, Object> okm(String msg, Object data) {
        Map<String, Object> r = m("code", "0", "msg", msg);
        if (data != null) r.put("data", data);
        return r;
    }

    private static Map<String, Object> err(String msg) {
        return m("code", "1", "msg", msg);
    }

    private static Map<String, Object> login() {
        return m("code", "2", "msg", "请先登录");
    }

    private static List<Map<String, Object>> t(String name) {
        List<Map<String, Object>> l = T.get(name);
        if (l == null) T.put(name, l = new ArrayList<>());
        return l;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String id() {
        return String.valueOf(++seq);
    }

    private static Map<String, Object> add(String tbl, String key, Map<String, Object> row) {
        row.put(key, id());
        row.put("create_time", String.valueOf(now()));
        t(tbl).add(row);
        return row;
    }

    private static Map<String, Object> get(String tbl, String key, String val) {
        if (e(val)) return null;
        for (Map<String, Object> r : t(tbl)) if (val.equals(r.get(key))) return r;
        return null;
    }

    /** Rows matching f, newest first. */
    private static List<Map<String, Object>> all(String tbl, Predicate<Map<String, Object>> f) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> r : t(tbl)) if (f.test(r)) l.add(0, r);
        return l;
    }

    private static String s(Map<String, Object> r, String k) {
        Object v = r == null ? null : r.get(k);
        return v == null ? "" : v.toString();
    }

    private static String str(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static boolean e(String x) {
        return x == null || x.isEmpty();
    }

    private static boolean is(Object a, String b) {
        return a != null && a.toString().equals(b);
    }

    private static int n(String x) {
        try {
            return Integer.parseInt(x.trim());
        } catch (Exception ex) {
            return 0;
        }
    }

    private static double d(String x) {
        try {
            return Double.parseDouble(x.trim());
        } catch (Exception ex) {
            return Double.NaN;
        }
    }

    private static Map<String, Object> pick(Q q, String... keys) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : keys) r.put(k, q.g(k));
        return r;
    }

    private static void copy(Q q, Map<String, Object> to, String... keys) {
        for (String k : keys) if (q.p.containsKey(k)) to.put(k, q.g(k));
    }

    private static List<String> strList(String json) {
        List<String> l = new ArrayList<>();
        try {
            for (JsonElement x : JsonParser.parseString(json).getAsJsonArray()) l.add(x.getAsString());
        } catch (Exception ignored) {
        }
        return l;
    }

    private static JsonObject obj(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception ex) {
            return new JsonObject();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(String json) {
        try {
            List<Object> l = G.fromJson(json, List.class);
            return l == null ? new ArrayList<>() : l;
        } catch (Exception ex) {
            return new ArrayList<>();
        }
    }

    private static int page(Q q) {
        return Math.max(1, n(q.g("page")));
    }

    /** Page of rows (20 each); after page 1 only rows made before last_request_time count. */
    private static List<Object> page(List<Map<String, Object>> rows, Q q, Function<Map<String, Object>, Object> view) {
        long lrt = page(q) > 1 && !e(q.g("last_request_time")) ? (long) d(q.g("last_request_time")) : Long.MAX_VALUE;
        List<Object> out = new ArrayList<>();
        int skip = (page(q) - 1) * PAGE;
        for (Map<String, Object> r : rows) {
            if (out.size() >= PAGE) break;
            if (!e(s(r, "create_time")) && Long.parseLong(s(r, "create_time")) > lrt) continue;
            if (skip-- > 0) continue;
            out.add(view.apply(r));
        }
        return out;
    }

    private static long lrt(Q q) {
        return page(q) > 1 && !Double.isNaN(d(q.g("last_request_time"))) ? (long) d(q.g("last_request_time")) : now();
    }

    private static Map<String, Object> ctxOk(List<Object> list, Q q, String key) {
        Map<String, Object> r = ok(m(key, list));
        r.put("last_request_time", lrt(q));
        return r;
    }

    private static Map<String, Object> listOk(List<Object> list, Q q) {
        return ok(m("data_list", list, "last_request_time", lrt(q)));
    }

    private static boolean contains(String needle, String... hay) {
        if (e(needle)) return true;
        for (String h : hay) if (h != null && h.contains(needle)) return true;
        return false;
    }

    // ---------------------------------------------------------------- users

    private static Map<String, Object> user(String id) {
        return get("user", "account_id", id);
    }

    private static String issue(Map<String, Object> u) {
        String tk = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(tk, s(u, "account_id"));
        return tk;
    }

    private static Map<String, Object> userBean(Map<String, Object> u, String token) {
        return m("account_id", s(u, "account_id"), "account_type", s(u, "account_type"), "mobile", s(u, "mobile"),
                "nickname", s(u, "nickname"), "token", token);
    }

    private static boolean codeOk(String mobile, String type, String code) {
        String k = mobile + "|" + type;
        if (e(code) || !code.equals(CODES.get(k))) return false;
        CODES.remove(k);
        return true;
    }

    private static String star(String b) {
        String[] x = b.split("-");
        if (x.length < 3 || n(x[1]) < 1 || n(x[1]) > 12) return "";
        int mo = n(x[1]);
        return STARS[n(x[2]) < CUT[mo - 1] ? mo - 1 : mo % 12];
    }

    private static boolean follows(String who, String whom) {
        if (e(who)) return false;
        for (Map<String, Object> f : t("follow")) if (is(f.get("account_id"), who) && is(f.get("follow_account_id"), whom)) return true;
        return false;
    }

    private static Map<String, Object> userInfo(String id, String viewer) {
        Map<String, Object> u = user(id);
        String b = s(u, "birthday");
        return m("account_id", id, "account_type", s(u, "account_type"), "nickname", s(u, "nickname"), "sex", s(u, "sex"),
                "birthday", b, "birthday_years", b.length() >= 4 ? b.substring(2, 3) + "0后" : "", "constellation_name", star(b),
                "constellation_type", star(b).isEmpty() ? "" : String.valueOf(Arrays.asList(STARS).indexOf(star(b)) + 1),
                "province_name", s(u, "province_name"), "city_name", s(u, "city_name"), "district_name", s(u, "district_name"),
                "individuality_signature", s(u, "individuality_signature"),
                "head_portrait", m("portrait_image_id", s(u, "portrait_image_id"), "portrait_url", s(u, "portrait_url")),
                "is_follow", follows(viewer, id) ? 1 : 0);
    }

    // ---------------------------------------------------------------- likes, collections, comments

    private static String kind(String type) {
        if ("1".equals(type) || "6".equals(type)) return "g";
        if ("2".equals(type)) return "h";
        if ("3".equals(type)) return "r";
        if ("4".equals(type)) return "c";
        return type;
    }

    private static Map<String, Object> mark(String tbl, String uid, String kind, String target) {
        if (e(uid)) return null;
        for (Map<String, Object> r : t(tbl)) {
            if (is(r.get("account_id"), uid) && is(r.get("kind"), kind) && is(r.get("target_id"), target)) return r;
        }
        return null;
    }

    private static String count(String tbl, String kind, String target) {
        int c = 0;
        for (Map<String, Object> r : t(tbl)) if (is(r.get("kind"), kind) && is(r.get("target_id"), target)) c++;
        return String.valueOf(c);
    }

    private static String comments(String type, String target) {
        int c = 0;
        for (Map<String, Object> r : t("comment")) if (is(r.get("comment_type"), type) && is(r.get("target_id"), target)) c++;
        return String.valueOf(c);
    }

    private static Object toggle(Q q, String tbl, String type, String target, String onMsg, String offMsg) {
        String k = kind(type);
        String tbl2 = "g".equals(k) ? "gallery" : "h".equals(k) ? "house" : "r".equals(k) ? "room" : "c".equals(k) ? "comment" : null;
        if (e(target) || (tbl2 != null && get(tbl2, tbl2 + "_id", target) == null)) return err("内容不存在或已被删除");
        Map<String, Object> ex = mark(tbl, q.uid, k, target);
        if (ex == null) add(tbl, "id", m("account_id", q.uid, "type", type, "kind", k, "target_id", target));
        else t(tbl).remove(ex);
        return okm(ex == null ? onMsg : offMsg, m("deed_status", "1", "deed_type", ex == null ? "1" : "0", "target_count_number", count(tbl, k, target)));
    }

    private static Map<String, Object> commentView(Map<String, Object> c, String viewer) {
        Map<String, Object> parent = get("comment", "comment_id", s(c, "parent_id"));
        return m("account_id", s(c, "account_id"), "comment_id", s(c, "comment_id"), "content", s(c, "content"),
                "parent_content", s(parent, "content"), "create_time", s(c, "create_time"),
                "is_like", mark("like", viewer, "c", s(c, "comment_id")) != null ? 1 : 0, "likes_number", count("like", "c", s(c, "comment_id")),
                "user_info", userInfo(s(c, "account_id"), viewer));
    }

    // ---------------------------------------------------------------- images and pictures

    private static Map<String, Object> saveFile(Part f, String uid) {
        String iid = id();
        String name = f.filename == null ? "" : f.filename.toLowerCase();
        String ext = name.matches(".*\\.(png|gif|webp|jpeg)$") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        // Uploaded files are kept only in memory. serve() hands them back under /files/ by their
        // id and extension, whatever host FILE_BASE names in the returned URL.
        FILES.put(iid + ext, f.data);
        int w = 0, h = 0;
        try {
            BufferedImage bi = ImageIO.read(new ByteArrayInputStream(f.data));
            if (bi != null) {
                w = bi.getWidth();
                h = bi.getHeight();
            }
        } catch (Exception ignored) {
        }
        Map<String, Object> row = m("image_id", iid, "account_id", uid, "image_url", FILE_BASE + iid + ext, "image_width", w,
                "image_height", h, "size", f.data.length, "create_time", String.valueOf(now()));
        t("image").add(row);
        return row;
    }

    private static Map<String, Object> img(String iid) {
        Map<String, Object> i = get("image", "image_id", iid);
        return i != null ? i : m("image_id", iid, "image_url", "", "image_width", 0, "image_height", 0);
    }

    private static Map<String, Object> imgView(String iid) {
        Map<String, Object> i = img(iid);
        return m("image_id", s(i, "image_id"), "image_url", s(i, "image_url"), "image_width", i.get("image_width"), "image_height", i.get("image_height"));
    }

    private static boolean visible(Map<String, Object> g) {
        return is(g.get("source"), "1") || is(s(get("house", "house_id", s(g, "house_id")), "status"), "1");
    }

    @SuppressWarnings("unchecked")
    private static List<String> tagIds(Map<String, Object> g) {
        Object l = g.get("tag_ids");
        return l == null ? new ArrayList<String>() : (List<String>) l;
    }

    private static boolean hasTag(Map<String, Object> g, String tag) {
        return e(tag) || tagIds(g).contains(tag);
    }

    private static List<Object> tagsOf(Map<String, Object> g) {
        List<Object> l = new ArrayList<>();
        for (String id : tagIds(g)) {
            JsonObject t = TAGS.get(id);
            l.add(m("tag_id", id, "tag_name", t == null ? "" : str(t, "tag_name"), "type", t == null ? "" : str(t, "parent_id")));
        }
        return l;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> labels(Map<String, Object> g) {
        Object l = g.get("labels");
        return l == null ? new ArrayList<>() : (List<Object>) l;
    }

    private static Map<String, Object> galleryImage(Map<String, Object> g) {
        Map<String, Object> v = imgView(s(g, "image_id"));
        List<Object> ls = labels(g);
        v.put("labels", ls);
        v.put("label_detail", ls.isEmpty() ? null : ls.get(0));
        return v;
    }

    private static Map<String, Object> galleryItem(Map<String, Object> g, String viewer) {
        String gid = s(g, "gallery_id");
        return m("gallery_id", gid, "account_id", s(g, "account_id"), "image_describe", s(g, "image_describe"), "source", s(g, "source"),
                "city_name", s(g, "city_name"), "create_time", s(g, "create_time"),
                "collection_number", count("collect", "g", gid), "likes_number", count("like", "g", gid), "comment_number", comments("1", gid),
                "is_collection", mark("collect", viewer, "g", gid) != null ? 1 : 0, "is_like", mark("like", viewer, "g", gid) != null ? 1 : 0,
                "gallery_image", galleryImage(g), "user_info", userInfo(s(g, "account_id"), viewer));
    }

    private static Object spaceTag(Map<String, Object> g) {
        for (String id : tagIds(g)) {
            JsonObject t = TAGS.get(id);
            if (t != null && "1".equals(str(t, "parent_id"))) return m("tag_id", id, "tag_name", str(t, "tag_name"));
        }
        return null;
    }

    private static List<Map<String, Object>> byLikes(List<Map<String, Object>> rows, final String kind, final String key) {
        List<Map<String, Object>> l = new ArrayList<>(rows);
        l.sort((a, b) -> n(count("like", kind, s(b, key))) - n(count("like", kind, s(a, key))));
        return l;
    }

    private static Object parseLabels(String json) {
        List<Object> out = new ArrayList<>();
        for (String raw : strList(json)) {
            JsonObject o = obj(raw);
            String tid = str(o, "tag_id");
            JsonObject t = TAGS.get(tid);
            out.add(m("tag_id", tid, "tag_name", t != null ? str(t, "tag_name") : str(o, "other_tag"), "brand_name", str(o, "brand_name"),
                    "price", str(o, "price"), "position_x", str(o, "position_x"), "position_y", str(o, "position_y"), "sort_order", str(o, "sort_order")));
        }
        return out;
    }

    // ---------------------------------------------------------------- folders

    private static List<Map<String, Object>> folderImages(String fid) {
        return all("gallery", g -> is(g.get("folder_id"), fid));
    }

    private static Map<String, Object> folderView(Map<String, Object> f) {
        List<Map<String, Object>> imgs = folderImages(s(f, "folder_id"));
        return m("folder_id", s(f, "folder_id"), "title", s(f, "title"), "image_count", String.valueOf(imgs.size()), "is_open", s(f, "is_open"),
                "has_image", imgs.isEmpty() ? 0 : 1, "gallery_image", imgs.isEmpty() ? null : galleryImage(imgs.get(0)),
                "image_url", imgs.isEmpty() ? "" : s(img(s(imgs.get(0), "image_id")), "image_url"));
    }

    private static List<Object> folders(String acc) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> f : t("folder")) if (is(f.get("account_id"), acc)) l.add(folderView(f));
        return l;
    }

    // ---------------------------------------------------------------- houses and rooms

    private static String hdId(String group, String value) {
        for (JsonElement o : D.getAsJsonObject("house_data").getAsJsonArray(group)) {
            if (str(o, "value").equals(value)) return str(o, group + "_id");
        }
        return "";
    }

    private static String hdValue(String group, String id) {
        for (JsonElement o : D.getAsJsonObject("house_data").getAsJsonArray(group)) {
            if (str(o, group + "_id").equals(id)) return str(o, "value");
        }
        return null;
    }

    private static boolean hdMatch(Map<String, Object> h, Q q, String group) {
        String id = q.g(group + "_id");
        return e(id) || "0".equals(id) || is(h.get(group), hdValue(group, id));
    }

    private static Map<String, Object> house(String id) {
        return get("house", "house_id", id);
    }

    private static Map<String, Object> roomOf(String houseId) {
        return get("room", "house_id", houseId);
    }

    private static List<Map<String, Object>> spaceImages(String hid, String st) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : t("gallery")) if (is(g.get("house_id"), hid) && is(g.get("space_type"), st)) l.add(g);
        l.sort((a, b) -> n(s(a, "sort_order")) - n(s(b, "sort_order")));
        return l;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> spaces(Map<String, Object> h) {
        List<Map<String, Object>> l = (List<Map<String, Object>>) h.get("spaces");
        if (l == null) h.put("spaces", l = new ArrayList<>());
        return l;
    }

    /** A space's goods go with its first picture only, as the case screen shows them once per space. */
    private static List<Object> spaceList(Map<String, Object> h, String viewer) {
        List<Map<String, Object>> sp = new ArrayList<>(spaces(h));
        sp.sort((a, b) -> n(s(a, "space_type")) - n(s(b, "space_type")));
        JsonArray names = D.getAsJsonArray("space_types");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : sp) {
            String st = s(x, "space_type");
            List<Object> imgs = new ArrayList<>();
            List<Map<String, Object>> gs = goods(st);
            for (Map<String, Object> g : spaceImages(s(h, "house_id"), st)) {
                String gid = s(g, "gallery_id");
                imgs.add(m("gallery_id", gid, "space_target_id", gid, "sort_order", s(g, "sort_order"), "image_describe", s(g, "image_describe"),
                        "comment_number", comments("1", gid), "likes_number", count("like", "g", gid), "collection_number", count("collect", "g", gid),
                        "is_diagram", "1".equals(st) ? "1" : "0", "space_image", galleryImage(g), "image_tags_list", tagsOf(g),
                        "goods", !imgs.isEmpty() ? null : m("good_count", String.valueOf(gs.size()), "good_list", gs, "save_money", sum(gs, "market_price") - sum(gs, "direct_price"))));
            }
            int i = n(st) - 1;
            out.add(m("space_id", s(x, "space_id"), "space_type", st, "space_name", i >= 0 && i < names.size() ? names.get(i).getAsString() : "",
                    "space_describe", s(x, "space_describe"), "room_number", s(x, "room_number"), "hall_number", s(x, "hall_number"),
                    "bathroom_number", s(x, "bathroom_number"), "space_images_list", imgs));
        }
        return out;
    }

    /** The fixed goods shown for a space type. */
    private static List<Map<String, Object>> goods(String spaceType) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (JsonElement g : D.getAsJsonArray("goods")) if (str(g, "space_type").equals(spaceType)) l.add(G.fromJson(g, LinkedHashMap.class));
        return l;
    }

    private static int sum(List<Map<String, Object>> l, String k) {
        int t = 0;
        for (Map<String, Object> x : l) t += n(s(x, k));
        return t;
    }

    private static Map<String, Object> houseImage(Map<String, Object> h) {
        return imgView(s(h, "cover_id"));
    }

    private static Map<String, Object> distance(Map<String, Object> v, Q q, Map<String, Object> r) {
        double lo1 = d(q.g("longitude")), la1 = d(q.g("latitude")), lo2 = d(s(r, "longitude")), la2 = d(s(r, "latitude"));
        if (Double.isNaN(lo1 + la1 + lo2 + la2)) return v;
        double p1 = Math.toRadians(la1), p2 = Math.toRadians(la2), dl = Math.toRadians(lo2 - lo1);
        double a = Math.sin((p2 - p1) / 2) * Math.sin((p2 - p1) / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        long meters = Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
        v.put("distance_meter", String.valueOf(meters));
        v.put("distance_format", meters < 1000 ? meters + "m" : String.format("%.1fkm", meters / 1000.0));
        return v;
    }

    private static void byDistance(List<Map<String, Object>> rows, final Q q) {
        rows.sort(Comparator.comparingDouble(r -> {
            String v = s(distance(new HashMap<String, Object>(), q, r), "distance_meter");
            return e(v) ? Double.MAX_VALUE : d(v);
        }));
    }

    private static Map<String, Object> houseCtx(Map<String, Object> h, String viewer, Q q) {
        String hid = s(h, "house_id");
        Map<String, Object> room = roomOf(hid);
        Map<String, Object> v = m("house_id", hid, "account_id", s(h, "account_id"), "title", s(h, "title"), "address", s(h, "address"),
                "cell_name", s(h, "cell_name"), "city_name", s(h, "city_name"), "latitude", s(h, "latitude"), "longitude", s(h, "longitude"),
                "status", s(h, "status"), "create_time", s(h, "create_time"), "release_time", s(h, "release_time"), "house_image", houseImage(h),
                "house_layout", s(h, "house_layout"), "house_layout_id", hdId("house_layout", s(h, "house_layout")),
                "house_style", s(h, "house_style"), "house_style_id", hdId("house_style", s(h, "house_style")),
                "use_area", s(h, "use_area"), "use_area_id", hdId("use_area", s(h, "use_area")),
                "decoration_cost", s(h, "decoration_cost"), "decoration_cost_id", hdId("decoration_cost", s(h, "decoration_cost")),
                "likes_number", count("like", "h", hid), "collection_number", count("collect", "h", hid), "comment_number", comments("2", hid),
                "is_like", mark("like", viewer, "h", hid) != null ? 1 : 0, "is_collection", mark("collect", viewer, "h", hid) != null ? 1 : 0,
                "is_follow", follows(viewer, s(h, "account_id")) ? 1 : 0, "room_id", s(room, "room_id"), "visit_price", s(room, "visit_price"),
                "user_info", userInfo(s(h, "account_id"), viewer));
        return distance(v, q, h);
    }

    private static Map<String, Object> roomCtx(Map<String, Object> r, String viewer, Q q) {
        Map<String, Object> h = house(s(r, "house_id"));
        String rid = s(r, "room_id");
        Map<String, Object> v = m("room_id", rid, "house_id", s(r, "house_id"), "account_id", s(r, "account_id"), "title", s(r, "title"),
                "address", s(r, "address"), "location_details", s(r, "address"), "cell_name", s(r, "cell_name"), "city_name", s(r, "city_name"),
                "latitude", s(r, "latitude"), "longitude", s(r, "longitude"), "visit_price", s(r, "visit_price"), "status", s(r, "status"),
                "create_time", s(r, "create_time"), "house_image", houseImage(h), "house_layout", s(h, "house_layout"),
                "house_style", s(h, "house_style"), "use_area", s(h, "use_area"), "decoration_cost", s(h, "decoration_cost"),
                "collection_number", count("collect", "r", rid), "is_collection", mark("collect", viewer, "r", rid) != null ? 1 : 0,
                "likes_number", count("like", "h", s(r, "house_id")), "comment_number", comments("2", s(r, "house_id")),
                "is_follow", follows(viewer, s(r, "account_id")) ? 1 : 0, "user_info", userInfo(s(r, "account_id"), viewer));
        return distance(v, q, r);
    }

    private static Map<String, Object> houseDetail(Map<String, Object> h, String viewer) {
        String hid = s(h, "house_id");
        Map<String, Object> room = roomOf(hid);
        return m("account_id", s(h, "account_id"), "house_id", hid, "title", s(h, "title"), "address", s(h, "address"),
                "brief_introduction", s(h, "brief_introduction"), "cell_name", s(h, "cell_name"), "city_name", s(h, "city_name"),
                "decoration_cost", s(h, "decoration_cost"), "house_layout", s(h, "house_layout"), "house_style", s(h, "house_style"),
                "use_area", s(h, "use_area"), "editor_words", "", "latitude", s(h, "latitude"), "longitude", s(h, "longitude"), "status", s(h, "status"),
                "collection_number", count("collect", "h", hid), "comment_number", comments("2", hid), "likes_number", count("like", "h", hid),
                "is_collection", mark("collect", viewer, "h", hid) != null ? 1 : 0, "is_like", mark("like", viewer, "h", hid) != null ? 1 : 0,
                "is_prototype_room", room != null ? 1 : 0, "house_image", houseImage(h), "space_data_list", spaceList(h, viewer),
                "prototype_room_info", room == null ? null : m("room_id", s(room, "room_id")), "user_info", userInfo(s(h, "account_id"), viewer));
    }

    private static Map<String, Object> sceneItem(Map<String, Object> h, String viewer) {
        return m("house_id", s(h, "house_id"), "title", s(h, "title"), "city_name", s(h, "city_name"), "cell_name", s(h, "cell_name"),
                "image_url", s(houseImage(h), "image_url"), "user_info", userInfo(s(h, "account_id"), viewer));
    }

    private static List<Map<String, Object>> questionsOn(String source, String target) {
        return all("question", x -> is(x.get("source"), source) && is(x.get("target_id"), target));
    }

    private static Map<String, Object> question(String source, String target) {
        List<Map<String, Object>> qs = questionsOn(source, target);
        if (qs.isEmpty()) return null;
        Map<String, Object> x = qs.get(0);
        return m("question_id", s(x, "question_id"), "title", s(x, "title"), "one_answer", s(x, "content"), "answer_number", e(s(x, "content")) ? "0" : "1",
                "question_number", String.valueOf(qs.size()), "other_number", String.valueOf(qs.size() - 1));
    }

    private static Map<String, Object> sceneDetail(Map<String, Object> h, String viewer) {
        Map<String, Object> v = houseDetail(h, viewer);
        v.put("budget_price", s(h, "decoration_cost"));
        v.put("hard_price", "");
        v.put("soft_price", "");
        v.put("cover_url", s(houseImage(h), "image_url"));
        v.put("question", question("2", s(h, "house_id")));
        v.put("share_question", new ArrayList<>());
        return v;
    }

    private static void deleteHouse(Map<String, Object> h) {
        final String hid = s(h, "house_id");
        t("house").remove(h);
        t("gallery").removeIf(g -> is(g.get("house_id"), hid));
        t("room").removeIf(r -> is(r.get("house_id"), hid));
    }

    private static Map<String, Object> own(Map<String, Object> row, Q q, String missing) {
        if (row == null) throw new Fail(err(missing));
        if (!is(row.get("account_id"), q.uid)) throw new Fail(err("无权操作"));
        return row;
    }

    private static String need(Q q) {
        if (q.uid == null) throw new Fail(login());
        return q.uid;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> rules(Object stored) {
        List<Object> out = new ArrayList<>();
        if (stored instanceof List) {
            for (Object o : (List<?>) stored) {
                Map<String, Object> r = new LinkedHashMap<>();
                for (JsonElement d : D.getAsJsonArray("room_rules")) {
                    if (str(d, "visit_rule_id").equals(s((Map<String, Object>) o, "visit_rule_id"))) r = G.fromJson(d, LinkedHashMap.class);
                }
                r.putAll((Map<String, Object>) o);
                out.add(r);
            }
        } else {
            for (JsonElement d : D.getAsJsonArray("room_rules")) out.add(d);
        }
        return out;
    }

    private static Map<String, Object> qTarget(String source, String target) {
        Map<String, Object> h = null, g = null;
        if ("1".equals(source)) {
            g = get("gallery", "gallery_id", target);
            h = house(s(g, "house_id"));
        } else {
            h = house(target);
        }
        Map<String, Object> share = h != null
                ? m("title", s(h, "title"), "image_url", s(houseImage(h), "image_url"), "house_layout", s(h, "house_layout"),
                "house_style", s(h, "house_style"), "use_area", s(h, "use_area"))
                : m("title", s(g, "image_describe"), "image_url", s(img(s(g, "image_id")), "image_url"));
        return m("share_house", share, "owner", s(g != null ? g : h, "account_id"));
    }

    // ---------------------------------------------------------------- endpoints

    private static void on(String path, String flags, H h) {
        R.put(path, new Route(flags, h));
    }

    private static void routes() {
        // ---- fixed data
        on("v2/select/option", "s", q -> {
            // each list begins with id 0, which the filters send as "no filter"
            List<Object> district = new ArrayList<>(), sort = new ArrayList<>();
            district.add(m("id", "0", "name", "不限"));
            sort.add(m("id", "0", "name", "不限"));
            JsonArray cities = D.getAsJsonArray("cities");
            for (int i = 0; i < cities.size(); i++) district.add(m("id", String.valueOf(i + 1), "name", cities.get(i).getAsString()));
            for (JsonElement o : D.getAsJsonArray("sort_order")) sort.add(G.fromJson(o, LinkedHashMap.class));
            Map<String, Object> dl = m("sort_order", sort, "district", district);
            for (String g : new String[]{"house_layout", "house_style", "use_area", "decoration_cost"}) {
                List<Object> l = new ArrayList<>();
                l.add(m("id", "0", "name", "不限"));
                for (JsonElement o : D.getAsJsonObject("house_data").getAsJsonArray(g)) l.add(m("id", str(o, g + "_id"), "name", str(o, "value")));
                dl.put(g, l);
            }
            return ok(m("data_list", dl));
        });
        on("v2/select/house-data", "s", q -> {
            JsonObject hd = D.getAsJsonObject("house_data").deepCopy();
            hd.add("district", D.getAsJsonArray("cities"));
            return ok(hd);
        });
        on("v2/banner/home", "s", q -> {
            List<Object> l = new ArrayList<>();
            for (JsonElement b : D.getAsJsonArray("banners")) {
                if (e(q.g("request_source")) || str(b, "request_source").equals(q.g("request_source"))) l.add(b);
            }
            return ok(m("data_list", l));
        });
        on("v2/search/home", "s", q -> {
            List<Object> l = new ArrayList<>();
            for (JsonElement k : D.getAsJsonArray("hot_keys")) l.add(m("search_value", k.getAsString()));
            return ok(m("system_list", l));
        });
        on("v2/tags/tags-list", "s", q -> ok(D.getAsJsonArray("tags")));
        on("v2/tags/space-list", "s", q -> {
            List<Object> l = new ArrayList<>();
            for (JsonElement c : TAGS.get("1").getAsJsonArray("children_list")) l.add(m("tag_id", str(c, "tag_id"), "tag_name", str(c, "tag_name")));
            return ok(l);
        });
        on("v2/tags/furniture-list", "", q -> ok(D.getAsJsonArray("furniture")));
        on("v2/tags/search-tag", "", q -> {
            List<Object> l = new ArrayList<>();
            for (JsonElement b : D.getAsJsonArray("brands")) if (contains(q.g("search_value").trim(), str(b, "tag_name"))) l.add(b);
            return ok(l);
        });
        on("v2/gallery/city-list", "", q -> {
            List<Object> l = new ArrayList<>();
            for (JsonElement c : D.getAsJsonArray("cities")) l.add(m("city_name", c.getAsString()));
            return ok(m("data_list", l));
        });
        on("v2/open/client-version", "s", q -> {
            JsonObject v = D.getAsJsonObject("version");
            return ok(m("new_version", newVersion >= 0 ? String.valueOf(newVersion) : str(v, "new_version"),
                    "is_mandatory_upgrade", mandatory >= 0 ? mandatory : v.get("is_mandatory_upgrade").getAsInt(), "download_link", str(v, "download_link")));
        });
        on("v2/agreement/details", "s", q -> {
            JsonElement a = D.getAsJsonObject("agreements").get(q.g("type"));
            return a == null ? err("协议不存在") : ok(m("details", m("type", n(q.g("type")), "agreement_content", a.getAsString())));
        });
        on("v2/open/verify-account-token", "", q -> ok(m("verify_status", q.uid != null ? 1 : 0)));

        // ---- account
        on("v2/sms/smscode", "s", q -> {
            String mob = q.g("mobile"), type = q.g("type");
            if (!mob.matches("1\\d{10}")) return err("请输入正确的手机号");
            Map<String, Object> u = get("user", "mobile", mob);
            if (("1".equals(type) || "5".equals(type)) && u != null) return err("该手机号已注册");
            if ("2".equals(type) && u == null) return err("该手机号未注册");
            // No text message goes out here. The code is only kept in CODES for codeOk and in
            // LAST, where lastCode reads it back.
            String code = String.format("%06d", RND.nextInt(1000000));
            CODES.put(mob + "|" + type, code);
            LAST.put(mob, code);
            return okm("验证码已发送", null);
        });
        on("v2/account/mobileregister", "s", q -> {
            String mob = q.g("mobile");
            if (!mob.matches("1\\d{10}")) return err("请输入正确的手机号");
            if (get("user", "mobile", mob) != null) return err("该手机号已注册");
            if (!codeOk(mob, "1", q.g("smscode"))) return err("验证码错误");
            if (e(q.g("password"))) return err("请输入密码");
            Map<String, Object> u = add("user", "account_id", m("mobile", mob, "password", md5(q.g("password")),
                    "nickname", "用户" + mob.substring(7), "sex", "1", "account_type", "1"));
            return okm("注册成功", userBean(u, issue(u)));
        });
        on("v2/account/login", "s", q -> {
            if (!"1".equals(q.g("login_type"))) return err("不支持的登录方式");
            Map<String, Object> u = get("user", "mobile", q.g("mobile"));
            if (u == null) return err("该手机号未注册");
            if (!is(u.get("password"), md5(q.g("password")))) return err("密码错误");
            return okm("登录成功", userBean(u, issue(u)));
        });
        on("v2/account/changepwd", "s", q -> {
            Map<String, Object> u;
            String token = q.token;
            if ("1".equals(q.g("type"))) {
                need(q);
                u = user(q.uid);
                if (!is(u.get("password"), md5(q.g("old_password")))) return err("原密码错误");
            } else {
                u = get("user", "mobile", q.g("mobile"));
                if (u == null) return err("该手机号未注册");
                if (!codeOk(q.g("mobile"), "2", q.g("smscode"))) return err("验证码错误");
                token = issue(u);
            }
            if (e(q.g("new_password"))) return err("请输入新密码");
            u.put("password", md5(q.g("new_password")));
            return okm("修改成功", userBean(u, token));
        });
        on("v2/account/change-mobile", "sT", q -> {
            Map<String, Object> u = user(q.uid);
            String mob = q.g("mobile");
            if (!is(u.get("password"), md5(q.g("password")))) return err("密码错误");
            if (!mob.matches("1\\d{10}")) return err("请输入正确的手机号");
            if (get("user", "mobile", mob) != null) return err("该手机号已注册");
            if (!codeOk(mob, "5", q.g("smscode"))) return err("验证码错误");
            u.put("mobile", mob);
            return okm("修改成功", null);
        });
        on("v2/account/profile", "sT", q -> {
            Map<String, Object> u = user(q.uid);
            copy(q, u, "nickname", "birthday", "sex", "province_name", "city_name", "district_name", "individuality_signature");
            Map<String, Object> i = get("image", "image_id", q.g("portrait_image_id"));
            if (i != null) {
                u.put("portrait_image_id", s(i, "image_id"));
                u.put("portrait_url", s(i, "image_url"));
            }
            return okm("修改成功", userBean(u, q.token));
        });
        on("v2/account/authentication", "sT", q -> {
            if (e(q.g("real_name")) || e(q.g("identification_number"))) return err("请填写完整的认证信息");
            t("auth").removeIf(a -> is(a.get("account_id"), q.uid));
            Map<String, Object> a = pick(q, "id_type", "real_name", "identification_number");
            a.put("account_id", q.uid);
            a.put("status", "0");
            add("auth", "authentication_id", a);
            return okm("提交成功", null);
        });
        on("v2/oauth/bindmobile", "s", q -> {
            Map<String, Object> b = get("oauth", "openid", q.g("openid"));
            Map<String, Object> u = b == null || e(q.g("openid")) ? null : user(s(b, "account_id"));
            return ok(u == null ? m("bing_status", "0") : m("bing_status", "1", "user_info", userBean(u, issue(u))));
        });
        on("v2/oauth/bindlogin", "s", q -> {
            String mob = q.g("mobile");
            if (e(q.g("openid"))) return err("授权信息缺失");
            if (!mob.matches("1\\d{10}")) return err("请输入正确的手机号");
            if (!codeOk(mob, "4", q.g("smscode"))) return err("验证码错误");
            Map<String, Object> u = get("user", "mobile", mob);
            if (u == null) {
                u = add("user", "account_id", m("mobile", mob, "password", md5(q.g("password")), "nickname", "用户" + mob.substring(7),
                        "sex", "1", "account_type", "1"));
            } else if (!is(u.get("password"), md5(q.g("password")))) {
                return err("密码错误");
            }
            t("oauth").removeIf(o -> is(o.get("openid"), q.g("openid")));
            add("oauth", "id", m("openid", q.g("openid"), "bind", q.g("bind"), "account_id", s(u, "account_id")));
            return okm("绑定成功", userBean(u, issue(u)));
        });
        on("v2/my/account", "s", q -> {
            String acc = e(q.g("account_id")) ? need(q) : q.g("account_id");
            Map<String, Object> u = user(acc);
            if (u == null) return err("用户不存在");
            Map<String, Object> ui = userInfo(acc, q.uid);
            int pics = 0, me = 0, fans = 0;
            for (Map<String, Object> g : t("gallery")) if (is(g.get("account_id"), acc) && visible(g)) pics++;
            for (Map<String, Object> f : t("follow")) {
                if (is(f.get("account_id"), acc)) me++;
                if (is(f.get("follow_account_id"), acc)) fans++;
            }
            ui.put("gallery_image_number", String.valueOf(pics));
            ui.put("follow_count_number", m("me_follow_number", String.valueOf(me), "follow_me_number", String.valueOf(fans)));
            Map<String, Object> a = get("auth", "account_id", acc);
            List<Map<String, Object>> hs = all("house", h -> is(h.get("account_id"), acc) && is(h.get("status"), "1"));
            Map<String, Object> ex = hs.isEmpty() ? null : sceneItem(hs.get(0), q.uid);
            List<Object> fl = new ArrayList<>();
            for (Object f : folders(acc)) {
                @SuppressWarnings("unchecked") Map<String, Object> fv = (Map<String, Object>) f;
                fl.add(m("folder_id", fv.get("folder_id"), "title", fv.get("title"), "image_count", fv.get("image_count"), "image_url", fv.get("image_url")));
            }
            List<Map<String, Object>> ans = all("question", x -> !e(s(x, "content")) && is(qTarget(s(x, "source"), s(x, "target_id")).get("owner"), acc));
            return ok(m("user_info", ui, "one_example", ex, "one_answer", ans.isEmpty() ? null : m("title", s(ans.get(0), "title"), "content", s(ans.get(0), "content")),
                    "folder_list", fl, "authentication_data", a == null || !acc.equals(q.uid) ? null
                    : m("authentication_id", s(a, "authentication_id"), "account_id", acc, "real_name", s(a, "real_name"),
                    "identification_number", s(a, "identification_number"), "id_type", n(s(a, "id_type")), "status", n(s(a, "status")),
                    "create_time", Long.parseLong(s(a, "create_time")))));
        });
        on("v2/upload/single-image", "sT", q -> {
            Part f = q.files.get("image");
            if (f == null) return err("请选择图片");
            Map<String, Object> i = saveFile(f, q.uid);
            return ok(m("image_id", s(i, "image_id"), "account_id", q.uid, "width", i.get("image_width"), "height", i.get("image_height"),
                    "size", i.get("size"), "status", 1, "create_time", now(), "image_url", s(i, "image_url")));
        });

        // ---- social
        on("v2/follow/deed", "sT", q -> {
            String target = q.g("follow_account_id");
            if (user(target) == null) return err("用户不存在");
            if (target.equals(q.uid)) return err("不能关注自己");
            Map<String, Object> ex = null;
            for (Map<String, Object> f : t("follow")) if (is(f.get("account_id"), q.uid) && is(f.get("follow_account_id"), target)) ex = f;
            if (ex == null) add("follow", "id", m("account_id", q.uid, "follow_account_id", target));
            else t("follow").remove(ex);
            int fans = 0;
            for (Map<String, Object> f : t("follow")) if (is(f.get("follow_account_id"), target)) fans++;
            return okm(ex == null ? "关注成功" : "取消关注", m("deed_status", "1", "deed_type", ex == null ? "1" : "0", "target_count_number", String.valueOf(fans)));
        });
        on("v2/likes/deed", "sT", q -> toggle(q, "like", q.g("like_type"), q.g("target_id"), "点赞成功", "取消点赞"));
        on("v2/collection/deed", "sT", q -> toggle(q, "collect", q.g("collection_type"), q.g("target_id"), "收藏成功", "取消收藏"));
        on("v2/follow/relation", "s", q -> {
            String acc = e(q.g("author_account_id")) ? need(q) : q.g("author_account_id");
            boolean fans = "1".equals(q.g("following_follower"));
            List<Map<String, Object>> rows = all("follow", f -> is(f.get(fans ? "follow_account_id" : "account_id"), acc));
            List<Object> l = page(rows, q, f -> {
                String other = s(f, fans ? "account_id" : "follow_account_id");
                Map<String, Object> v = userInfo(other, q.uid);
                if (other.equals(q.uid)) v.put("is_follow", -1);
                List<Object> pics = new ArrayList<>();
                for (Map<String, Object> g : all("gallery", g -> is(g.get("account_id"), other) && visible(g))) {
                    if (pics.size() < 6) pics.add(m("gallery_id", s(g, "gallery_id"), "account_id", other, "gallery_image", imgView(s(g, "image_id"))));
                }
                v.put("house_data_list", pics);
                return v;
            });
            return ok(m("author_account_id", n(acc), "last_request_time", lrt(q), "data_list", l));
        });
        on("v2/comment/get-list", "s", q -> {
            String type = q.g("comment_type"), target = q.g("target_id");
            List<Map<String, Object>> rows = all("comment", c -> is(c.get("comment_type"), type) && is(c.get("target_id"), target));
            int total = rows.size();
            List<Object> l;
            if ("1".equals(q.g("is_hot"))) {
                rows = byLikes(rows, "c", "comment_id");
                rows.removeIf(c -> n(count("like", "c", s(c, "comment_id"))) == 0);
                if (!"1".equals(q.g("is_more")) && rows.size() > 3) rows = rows.subList(0, 3);
            }
            l = page(rows, q, c -> commentView(c, q.uid));
            return ok(m("data_list", l, "last_request_time", lrt(q), "target_comment_number", String.valueOf(total)));
        });
        on("v2/comment/save", "sT", q -> {
            if (e(q.g("content").trim())) return err("评论内容不能为空");
            String ct = q.g("comment_type"), tg = q.g("target_id");
            if (e(tg) || ("1".equals(ct) ? get("gallery", "gallery_id", tg) == null : "2".equals(ct) && house(tg) == null)) return err("内容不存在或已被删除");
            Map<String, Object> c = add("comment", "comment_id", pick(q, "comment_type", "target_id", "content"));
            c.put("account_id", q.uid);
            c.put("parent_id", q.g("comment_id"));
            return okm("评论成功", commentView(c, q.uid));
        });
        on("v2/report/save", "sT", q -> {
            Map<String, Object> r = pick(q, "report_type", "target_type", "target_id", "describe_text", "label");
            r.put("account_id", q.uid);
            add("report", "report_id", r);
            return okm("提交成功", null);
        });

        // ---- questions
        on("v2/question/save", "", q -> {
            need(q);
            if (e(q.g("title").trim())) return err("请输入问题");
            Map<String, Object> x = pick(q, "source", "target_id", "title", "content");
            x.put("account_id", q.uid);
            add("question", "question_id", x);
            return okm("提问成功", null);
        });
        on("v2/question/my-question", "", q -> {
            need(q);
            List<Object> l = page(all("question", x -> is(x.get("account_id"), q.uid)), q, x -> m("question_id", s(x, "question_id"),
                    "title", s(x, "title"), "create_time", s(x, "create_time"),
                    "image_url", ((Map<?, ?>) qTarget(s(x, "source"), s(x, "target_id")).get("share_house")).get("image_url")));
            return ok(m("data_list", l, "last_request_time", now()));
        });
        on("v2/question/details", "s", q -> {
            Map<String, Object> x = get("question", "question_id", q.g("question_id"));
            if (x == null) return err("问题不存在");
            Map<String, Object> tg = qTarget(s(x, "source"), s(x, "target_id"));
            Map<String, Object> owner = userInfo(s(tg, "owner"), q.uid), asker = userInfo(s(x, "account_id"), q.uid);
            return ok(m("data_list", m("question_title", s(x, "title"), "question_content", s(x, "content"),
                    "question_number", String.valueOf(questionsOn(s(x, "source"), s(x, "target_id")).size()), "answer_number", e(s(x, "content")) ? "0" : "1",
                    "create_time", s(x, "create_time"), "source", s(x, "source"), "target_id", s(x, "target_id"), "share_house", tg.get("share_house"),
                    "target_user_info", owner, "user_info", asker)));
        });
        on("v2/question/source-list", "s", q -> {
            String source = e(q.g("source")) ? "2" : q.g("source");
            List<Map<String, Object>> rows = questionsOn(source, q.g("target_id"));
            Map<String, Object> tg = qTarget(source, q.g("target_id"));
            List<Object> l = page(rows, q, x -> m("question_id", s(x, "question_id"), "title", s(x, "title"), "one_answer", s(x, "content"),
                    "create_time", s(x, "create_time"), "user_info", userInfo(s(x, "account_id"), q.uid)));
            return ok(m("data_list", m("question_number", String.valueOf(rows.size()), "question_list", l,
                    "share_house", tg.get("share_house"), "target_user_info", userInfo(s(tg, "owner"), q.uid)), "last_request_time", lrt(q)));
        });

        // ---- pictures
        on("v2/gallery/save-image", "", q -> {
            need(q);
            Part f = q.files.get("file");
            if (f == null) return err("请选择图片");
            Map<String, Object> fo = get("folder", "folder_id", q.g("folder_id"));
            if (!e(q.g("folder_id")) && (fo == null || !is(fo.get("account_id"), q.uid))) return err("请选择一个家");
            Map<String, Object> g = add("gallery", "gallery_id", m("account_id", q.uid, "source", "1", "image_id", s(saveFile(f, q.uid), "image_id"),
                    "image_describe", q.g("image_describe"), "city_name", q.g("city_name"), "folder_id", q.g("folder_id"),
                    "tag_ids", strList(q.g("tag_ids")), "labels", parseLabels(q.g("labels"))));
            return okm("SUCCESS", m("gallery_id", s(g, "gallery_id")));
        });
        on("v2/gallery/save", "s", q -> {
            need(q);
            Map<String, Object> g = own(get("gallery", "gallery_id", q.g("gallery_id")), q, "图片不存在");
            copy(q, g, "image_describe");
            if (q.p.containsKey("tag_ids")) g.put("tag_ids", strList(q.g("tag_ids")));
            return okm("保存成功", null);
        });
        on("v2/gallery/delete-image", "s", q -> {
            need(q);
            Map<String, Object> g = own(get("gallery", "gallery_id", q.g("gallery_id")), q, "图片不存在");
            t("gallery").remove(g);
            return okm("删除成功", null);
        });
        on("v2/gallery/see-one-image", "s", q -> {
            Map<String, Object> g = get("gallery", "gallery_id", q.g("gallery_id"));
            if (g == null) g = get("gallery", "image_id", q.g("image_id"));
            if (g == null || (!visible(g) && !is(g.get("account_id"), q.uid))) return err("该图片不存在或已经被删除");
            String gid = s(g, "gallery_id");
            Map<String, Object> image = galleryItem(g, q.uid);
            image.remove("user_info");
            image.put("gallery_type", s(g, "source"));
            image.put("status", "1");
            image.put("count_time", s(g, "create_time"));
            image.put("gallery_image", galleryImage(g));
            Map<String, Object> fo = get("folder", "folder_id", s(g, "folder_id"));
            image.put("folder", fo == null ? null : m("folder_id", s(fo, "folder_id"), "title", s(fo, "title")));
            image.put("space_tag", spaceTag(g));
            image.put("tags", tagsOf(g));
            Map<String, Object> h = house(s(g, "house_id"));
            Map<String, Object> share = null;
            if (h != null) {
                share = m("house_id", s(h, "house_id"), "title", s(h, "title"), "house_layout", s(h, "house_layout"), "use_area", s(h, "use_area"),
                        "house_style", s(h, "house_style"), "house_layout_id", hdId("house_layout", s(h, "house_layout")),
                        "use_area_id", hdId("use_area", s(h, "use_area")), "house_style_id", hdId("house_style", s(h, "house_style")),
                        "house_image", houseImage(h));
            }
            return ok(m("gallery_id", gid, "user_info", userInfo(s(g, "account_id"), q.uid), "image", image, "share_house", share,
                    "question", question("1", gid)));
        });
        on("v2/gallery/images-list", "s", q -> {
            String acc = e(q.g("author_account_id")) ? need(q) : q.g("author_account_id");
            List<Map<String, Object>> rows = all("gallery", g -> is(g.get("account_id"), acc) && visible(g));
            List<Object> l = page(rows, q, g -> m("gallery_id", s(g, "gallery_id"), "source", s(g, "source"), "account_id", acc,
                    "image_describe", s(g, "image_describe"), "create_time", s(g, "create_time"), "gallery_image", imgView(s(g, "image_id"))));
            return ok(m("gallery_image_number", String.valueOf(rows.size()), "data_list", l, "last_request_time", lrt(q)));
        });
        on("v2/tags/scene-list", "s", q -> {
            String tag = q.g("tag_id"), city = q.g("city_name");
            List<Map<String, Object>> rows = all("gallery", g -> is(g.get("source"), "1") && hasTag(g, tag)
                    && (e(city) || "全国".equals(city) || s(g, "city_name").replaceAll("市$", "").equals(city.replaceAll("市$", "")))
                    && (!"1".equals(q.g("is_open")) || is(s(get("folder", "folder_id", s(g, "folder_id")), "is_open"), "1")));
            if ("1".equals(q.g("sort_type"))) rows = byLikes(rows, "g", "gallery_id");
            List<Object> tl = new ArrayList<>();
            JsonObject self = TAGS.get(tag);
            JsonObject grp = TAGS.get(self == null || e(str(self, "parent_id")) ? "1" : str(self, "parent_id"));
            for (JsonElement c : grp.getAsJsonArray("children_list")) {
                final String cid = str(c, "tag_id");
                if (cid.equals(tag)) continue;
                List<Map<String, Object>> withTag = all("gallery", g -> is(g.get("source"), "1") && hasTag(g, cid));
                tl.add(m("tag_id", cid, "tag_name", str(c, "tag_name"), "image_url", withTag.isEmpty() ? "" : s(img(s(withTag.get(0), "image_id")), "image_url")));
            }
            return ok(m("data_list", m("image_list", page(rows, q, g -> galleryItem(g, q.uid)), "tag_list", tl,
                    "tag_detail", self == null ? null : m("tag_name", str(self, "tag_name"), "describe", str(self, "describe"))), "last_request_time", lrt(q)));
        });
        on("v2/tags/search-keyword", "", q -> {
            String key = q.g("search_value").trim();
            List<Map<String, Object>> rows = all("gallery", g -> {
                if (!is(g.get("source"), "1")) return false;
                StringBuilder sb = new StringBuilder(s(g, "image_describe")).append('\n').append(s(g, "city_name"));
                for (Object t : tagsOf(g)) sb.append('\n').append(((Map<?, ?>) t).get("tag_name"));
                for (Object l : labels(g)) sb.append('\n').append(((Map<?, ?>) l).get("tag_name")).append('\n').append(((Map<?, ?>) l).get("brand_name"));
                return contains(key, sb.toString());
            });
            if ("1".equals(q.g("sort_type"))) rows = byLikes(rows, "g", "gallery_id");
            return ok(m("last_request_time", lrt(q), "data_list", page(rows, q, g -> galleryItem(g, q.uid))));
        });
        on("v2/tags/collection-list", "s", q -> {
            String acc = e(q.g("account_id")) ? need(q) : q.g("account_id");
            String type = "5".equals(q.g("source")) ? "6" : "1";
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : all("collect", c -> is(c.get("account_id"), acc) && is(c.get("type"), type))) {
                Map<String, Object> g = get("gallery", "gallery_id", s(c, "target_id"));
                if (g != null && visible(g) && hasTag(g, q.g("tag_id"))) rows.add(g);
            }
            return ok(m("data_list", page(rows, q, g -> galleryItem(g, q.uid)), "is_open", 0, "last_request_time", lrt(q)));
        });
        on("v2/tags/gallery-list", "s", q -> {
            Map<String, Object> fo = get("folder", "folder_id", q.g("folder_id"));
            if (fo == null) return err("该家不存在");
            List<Map<String, Object>> rows = folderImages(q.g("folder_id"));
            rows.removeIf(g -> !hasTag(g, q.g("tag_id")));
            return ok(m("data_list", page(rows, q, g -> galleryItem(g, q.uid)), "is_open", n(s(fo, "is_open")), "last_request_time", lrt(q)));
        });

        // ---- folders
        on("v2/folder/save", "", q -> {
            need(q);
            add("folder", "folder_id", m("account_id", q.uid, "title", e(q.g("title").trim()) ? "我的家" : q.g("title").trim(), "is_open", "0"));
            return okm("创建成功", folders(q.uid));
        });
        on("v2/folder/my-list", "", q -> {
            String acc = e(q.g("account_id")) ? q.uid : q.g("account_id");
            return acc == null ? login() : ok(m("data_list", folders(acc)));
        });
        on("v2/folder/open-folder", "", q -> {
            need(q);
            Map<String, Object> fo = own(get("folder", "folder_id", q.g("folder_id")), q, "该家不存在");
            fo.put("is_open", is(fo.get("is_open"), "1") ? "0" : "1");
            return okm("SUCCESS", null);
        });

        // ---- show-homes
        on("v2/house/save-draft", "sT", q -> {
            String hid = q.g("house_id");
            Map<String, Object> h;
            if (e(hid) || "0".equals(hid)) {
                h = add("house", "house_id", m("account_id", q.uid, "status", "0"));
            } else {
                h = own(house(hid), q, "晒家不存在");
            }
            copy(q, h, "title", "longitude", "latitude", "address", "brief_introduction", "house_layout", "use_area", "house_style",
                    "decoration_cost", "cell_name", "city_name");
            if (!e(q.g("status"))) h.put("status", q.g("status"));
            if ("1".equals(q.g("status")) && e(s(h, "release_time"))) h.put("release_time", String.valueOf(now()));
            Part f = q.files.get("cover_image");
            if (f != null) h.put("cover_id", s(saveFile(f, q.uid), "image_id"));
            else if (!e(q.g("cover_image"))) {
                for (Map<String, Object> i : t("image")) {
                    if (q.g("cover_image").equals(s(i, "image_id")) || q.g("cover_image").equals(s(i, "image_url"))) h.put("cover_id", s(i, "image_id"));
                }
            }
            return okm("保存成功", houseDetail(h, q.uid));
        });
        on("v2/house/release", "sT", q -> {
            Map<String, Object> h = own(house(q.g("house_id")), q, "晒家不存在");
            h.put("status", "1");
            if (e(s(h, "release_time"))) h.put("release_time", String.valueOf(now()));
            return okm("发布成功", null);
        });
        on("v2/house/save-space-images", "sT", q -> {
            String hid = q.g("house_id"), st = q.g("space_type");
            Map<String, Object> h = own(house(hid), q, "晒家不存在");
            if (e(st)) return err("参数错误");
            Map<String, Object> sp = null;
            for (Map<String, Object> x : spaces(h)) if (is(x.get("space_type"), st)) sp = x;
            if (sp == null) spaces(h).add(sp = m("space_id", id(), "space_type", st));
            copy(q, sp, "space_describe", "room_number", "hall_number", "bathroom_number");
            JsonObject desc = obj(q.g("images_describe")), tags = obj(q.g("images_tags")), imgs = obj(q.g("images"));
            TreeMap<Integer, String> idx = new TreeMap<>();
            for (Map.Entry<String, JsonElement> x : imgs.entrySet()) idx.put(n(x.getKey()), x.getValue().getAsString());
            for (Part f : q.files.values()) {
                Matcher mt = Pattern.compile("\\[(\\d+)\\]$").matcher(f.name);
                if (mt.find()) idx.put(Integer.parseInt(mt.group(1)), s(saveFile(f, q.uid), "image_id"));
            }
            List<Map<String, Object>> old = spaceImages(hid, st);
            Set<Object> keep = new HashSet<>();
            List<Object> suc = new ArrayList<>();
            for (Map.Entry<Integer, String> x : idx.entrySet()) {
                String i = String.valueOf(x.getKey());
                Map<String, Object> g = null;
                for (Map<String, Object> o : old) if (is(o.get("image_id"), x.getValue())) g = o;
                if (g == null) {
                    g = add("gallery", "gallery_id", m("account_id", q.uid, "source", "2", "image_id", x.getValue(), "house_id", hid, "space_type", st));
                }
                g.put("sort_order", i);
                g.put("city_name", s(h, "city_name"));
                g.put("image_describe", desc.has(i) ? desc.get(i).getAsString() : "");
                g.put("tag_ids", tags.has(i) ? strList(tags.get(i).toString()) : new ArrayList<String>());
                keep.add(g);
                suc.add(m("image_id", x.getValue(), "image_url", s(img(x.getValue()), "image_url"), "sort_order", i));
            }
            for (Map<String, Object> o : old) if (!keep.contains(o)) t("gallery").remove(o);
            return ok(m("image_error_ids", new ArrayList<>(), "fail_img", new ArrayList<>(), "fail_img_number", "0",
                    "success_img_number", String.valueOf(suc.size()), "success_img", suc));
        });
        on("v2/house/delete-space-image", "sT", q -> {
            Map<String, Object> h = own(house(q.g("house_id")), q, "晒家不存在");
            for (Map<String, Object> g : spaceImages(q.g("house_id"), q.g("space_type"))) {
                if (is(g.get("image_id"), q.g("image_id"))) {
                    t("gallery").remove(g);
                    return okm("删除成功", null);
                }
            }
            return err("图片不存在");
        });
        on("v2/house/delete-draft", "sT", q -> {
            Map<String, Object> h = own(house(q.g("house_id")), q, "草稿不存在");
            deleteHouse(h);
            return okm("删除成功", null);
        });
        on("v2/house/delete-house", "sT", q -> {
            Map<String, Object> h = own(house(q.g("house_id")), q, "晒家不存在");
            deleteHouse(h);
            return okm("删除成功", null);
        });
        on("v2/house/get-draft-list", "sT", q -> ctxOk(page(all("house", h -> is(h.get("account_id"), q.uid) && is(h.get("status"), "0")), q,
                h -> houseCtx(h, q.uid, q)), q, "data_list"));
        on("v2/share-house/details", "s", q -> {
            Map<String, Object> h = house(q.g("house_id"));
            if (h == null || (!is(h.get("status"), "1") && !is(h.get("account_id"), q.uid))) return err("该晒家不存在或已被删除");
            return ok(houseDetail(h, q.uid));
        });
        on("scene-details", "s", q -> {
            Map<String, Object> h = house(q.g("house_id"));
            if (h == null || (!is(h.get("status"), "1") && !is(h.get("account_id"), q.uid))) return err("该案例不存在或已被删除");
            return ok(sceneDetail(h, q.uid));
        });
        on("v2/share-house/house-list", "s", q -> {
            String src = q.g("request_source"), author = q.g("author_account_id");
            if (("1".equals(src) || "2".equals(src)) && q.uid == null) return login();
            List<Map<String, Object>> rows = all("house", h -> is(h.get("status"), "1")
                    && (!"1".equals(src) || is(h.get("account_id"), q.uid))
                    && (!"2".equals(src) || mark("collect", q.uid, "h", s(h, "house_id")) != null)
                    && (e(author) || is(h.get("account_id"), author))
                    && hdMatch(h, q, "house_layout") && hdMatch(h, q, "house_style") && hdMatch(h, q, "use_area") && hdMatch(h, q, "decoration_cost"));
            if ("5".equals(src)) byDistance(rows, q);
            return ctxOk(page(rows, q, h -> houseCtx(h, q.uid, q)), q, "data_list");
        });
        on("v2/share-house/example-list", "s", q -> {
            String acc = e(q.g("account_id")) ? need(q) : q.g("account_id");
            return listOk(page(all("house", h -> is(h.get("status"), "1") && is(h.get("account_id"), acc)), q, h -> sceneItem(h, q.uid)), q);
        });
        on("v2/my/house-collection", "s", q -> {
            need(q);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : all("collect", c -> is(c.get("account_id"), q.uid) && is(c.get("kind"), "h"))) {
                Map<String, Object> h = house(s(c, "target_id"));
                if (h != null && is(h.get("status"), "1")) rows.add(h);
            }
            return listOk(page(rows, q, h -> sceneItem(h, q.uid)), q);
        });
        on("v2/share-house/search-example", "s", q -> {
            String key = q.g("search_value").trim(), city = q.g("city_name");
            List<Map<String, Object>> rows = all("house", h -> is(h.get("status"), "1")
                    && contains(key, s(h, "title"), s(h, "brief_introduction"), s(h, "cell_name"), s(h, "city_name"), s(h, "address"),
                    s(h, "house_layout"), s(h, "house_style"), s(h, "use_area"), s(h, "decoration_cost"))
                    && (e(q.g("account_id")) || is(h.get("account_id"), q.g("account_id"))) && (e(city) || s(h, "city_name").contains(city))
                    && hdMatch(h, q, "house_layout") && hdMatch(h, q, "house_style") && hdMatch(h, q, "use_area") && hdMatch(h, q, "decoration_cost"));
            return listOk(page(rows, q, h -> sceneItem(h, q.uid)), q);
        });
        on("v2/share-house/goods-list", "", q -> {
            Map<String, Object> g = get("gallery", "gallery_id", q.g("space_target_id"));
            List<Map<String, Object>> gs = g == null ? new ArrayList<Map<String, Object>>() : goods(s(g, "space_type"));
            int direct = sum(gs, "direct_price"), market = sum(gs, "market_price");
            return ok(m("direct_sum", direct, "market_sum", market, "save_money", market - direct, "house_id", s(g, "house_id"), "last_request_time", lrt(q),
                    "good_list", page(gs, q, x -> x)));
        });
        on("v2/search/search-result", "s", q -> {
            String key = q.g("search_value").trim();
            List<Object> l;
            if ("2".equals(q.g("result_type"))) {
                l = page(all("room", r -> is(r.get("status"), "1") && contains(key, s(r, "title"), s(r, "describe_text"), s(r, "cell_name"),
                        s(r, "city_name"), s(r, "address"))), q, r -> roomCtx(r, q.uid, q));
            } else {
                l = page(all("house", h -> is(h.get("status"), "1") && contains(key, s(h, "title"), s(h, "brief_introduction"), s(h, "cell_name"),
                        s(h, "city_name"), s(h, "address"))), q, h -> houseCtx(h, q.uid, q));
            }
            return ctxOk(l, q, "search_list");
        });
        on("v2/my/collection-list", "sT", q -> {
            List<Map<String, Object>> rows = all("collect", c -> is(c.get("account_id"), q.uid) && is(c.get("type"), q.g("request_source")));
            List<Object> l = new ArrayList<>();
            for (Object o : page(rows, q, c -> c)) {
                @SuppressWarnings("unchecked") Map<String, Object> c = (Map<String, Object>) o;
                String k = s(c, "kind"), target = s(c, "target_id");
                Map<String, Object> h = house(target), r = get("room", "room_id", target), g = get("gallery", "gallery_id", target);
                if ("h".equals(k) && h != null) l.add(houseCtx(h, q.uid, q));
                else if ("r".equals(k) && r != null) l.add(roomCtx(r, q.uid, q));
                else if ("g".equals(k) && g != null) {
                    l.add(m("account_id", s(g, "account_id"), "title", s(g, "image_describe"), "city_name", s(g, "city_name"), "is_collection", 1,
                            "create_time", s(g, "create_time"), "house_image", imgView(s(g, "image_id")), "user_info", userInfo(s(g, "account_id"), q.uid)));
                }
            }
            return ctxOk(l, q, "data_list");
        });

        // ---- prototype rooms (看家) and bookings
        on("v2/prototype-room/get-edit-data", "sT", q -> {
            Map<String, Object> r = get("room", "room_id", q.g("room_id"));
            if (r == null) r = roomOf(q.g("house_id"));
            Map<String, Object> h = own(house(r != null ? s(r, "house_id") : q.g("house_id")), q, "晒家不存在");
            Map<String, Object> src = r != null ? r : h;
            return ok(m("title", s(src, "title"), "address", s(src, "address"), "cell_name", s(src, "cell_name"), "city_name", s(src, "city_name"),
                    "describe_text", r != null ? s(r, "describe_text") : s(h, "brief_introduction"), "house_number", s(r, "house_number"),
                    "latitude", s(src, "latitude"), "longitude", s(src, "longitude"), "reference_price", "", "status", s(r, "status"),
                    "visit_price", s(r, "visit_price"), "custom_rules_content", s(r, "custom_rules_content"), "house_image", houseImage(h),
                    "room_rules_list", rules(r == null ? null : r.get("room_rules")), "room_time_list", r == null ? new ArrayList<>() : r.get("week_times")));
        });
        on("v2/prototype-room/save-prototype-room", "sT", q -> {
            Map<String, Object> h = own(house(q.g("house_id")), q, "晒家不存在");
            Map<String, Object> r = roomOf(q.g("house_id"));
            if (r == null) r = add("room", "room_id", m("house_id", q.g("house_id"), "account_id", q.uid));
            copy(q, r, "status", "visit_price", "title", "longitude", "latitude", "address", "cell_name", "describe_text", "custom_rules_content",
                    "city_name", "sign_agreement", "house_number");
            if (q.p.containsKey("room_rules")) r.put("room_rules", list(q.g("room_rules")));
            if (q.p.containsKey("week_times")) r.put("week_times", list(q.g("week_times")));
            return okm("发布成功", null);
        });
        on("v2/example-room/details", "s", q -> {
            Map<String, Object> r = get("room", "room_id", q.g("room_id"));
            if (r == null || (!is(r.get("status"), "1") && !is(r.get("account_id"), q.uid))) return err("该房源不存在或已下架");
            Map<String, Object> h = house(s(r, "house_id"));
            String rid = s(r, "room_id");
            List<Object> times = new ArrayList<>(), imgs = new ArrayList<>();
            if (r.get("week_times") != null) for (Object o : (List<?>) r.get("week_times")) if (!is(((Map<?, ?>) o).get("status"), "0")) times.add(o);
            for (Map<String, Object> g : t("gallery")) {
                if (is(g.get("house_id"), s(r, "house_id"))) imgs.add(m("image_describe", s(g, "image_describe"), "space_image", imgView(s(g, "image_id"))));
            }
            return ok(m("account_id", s(r, "account_id"), "house_id", s(r, "house_id"), "room_id", rid, "title", s(r, "title"), "address", s(r, "address"),
                    "describe_text", s(r, "describe_text"), "custom_rules_content", s(r, "custom_rules_content"), "house_layout", s(h, "house_layout"),
                    "house_style", s(h, "house_style"), "use_area", s(h, "use_area"), "latitude", s(r, "latitude"), "longitude", s(r, "longitude"),
                    "reservation_phone_call", s(user(s(r, "account_id")), "mobile"), "visit_price", s(r, "visit_price"),
                    "is_collection", mark("collect", q.uid, "r", rid) != null ? 1 : 0, "house_image", houseImage(h), "room_rules_list", rules(r.get("room_rules")),
                    "room_time_list", times, "space_image_list", imgs, "user_info", userInfo(s(r, "account_id"), q.uid)));
        });
        on("v2/example-room/room-list", "s", q -> {
            String src = q.g("request_source"), author = q.g("author_account_id"), dist = q.g("district_id");
            if (("1".equals(src) || "2".equals(src)) && q.uid == null) return login();
            JsonArray cities = D.getAsJsonArray("cities");
            String city = n(dist) > 0 && n(dist) <= cities.size() ? cities.get(n(dist) - 1).getAsString() : null;
            List<Map<String, Object>> rows = all("room", r -> ("1".equals(src) ? is(r.get("account_id"), q.uid) : is(r.get("status"), "1"))
                    && (!"2".equals(src) || mark("collect", q.uid, "r", s(r, "room_id")) != null) && (e(author) || is(r.get("account_id"), author))
                    && (city == null || s(r, "city_name").contains(city))
                    && hdMatch(house(s(r, "house_id")), q, "house_layout") && hdMatch(house(s(r, "house_id")), q, "house_style"));
            if ("2".equals(q.g("sort_order"))) byDistance(rows, q);
            if ("3".equals(q.g("sort_order"))) rows.sort(Comparator.comparingDouble(r -> Double.isNaN(d(s(r, "visit_price"))) ? 0 : d(s(r, "visit_price"))));
            return ctxOk(page(rows, q, r -> roomCtx(r, q.uid, q)), q, "data_list");
        });
        on("v2/map/prototype-room", "s", q -> {
            List<Map<String, Object>> rows = all("room", r -> is(r.get("status"), "1")
                    && contains(q.g("province_name"), s(r, "city_name"), s(r, "address")) && contains(q.g("district_name"), s(r, "address")));
            byDistance(rows, q);
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> r : rows) l.add(roomCtx(r, q.uid, q));
            return ctxOk(l, q, "data_list");
        });
        on("v2/bespeak/create-order", "sT", q -> {
            Map<String, Object> r = get("room", "room_id", q.g("room_id"));
            if (r == null || !is(r.get("status"), "1")) return err("该房源不存在或已下架");
            if (e(q.g("name").trim())) return err("请填写真实姓名");
            if (!q.g("mobile").matches("1\\d{10}")) return err("手机号码不能为空或格式不正确");
            if (e(q.g("bespeak_date")) || e(q.g("bespeak_start_time"))) return err("请选择预约时间");
            for (Map<String, Object> v : t("visit")) {
                if (is(v.get("room_id"), q.g("room_id")) && is(v.get("bespeak_date"), q.g("bespeak_date"))
                        && is(v.get("bespeak_start_time"), q.g("bespeak_start_time"))) return err("该时间段已被预约");
            }
            Map<String, Object> v = pick(q, "room_id", "name", "mobile", "bespeak_date", "bespeak_start_time", "bespeak_end_time", "bespeak_price");
            v.put("account_id", q.uid);
            add("visit", "order_id", v);
            return okm("预约成功", null);
        });
        on("v2/bespeak/order-list", "sT", q -> {
            Map<String, Object> room = get("room", "room_id", q.g("room_id"));
            if (room != null && !is(room.get("account_id"), q.uid)) return err("无权操作");
            List<Map<String, Object>> rows = all("visit", v -> room != null ? is(v.get("room_id"), q.g("room_id")) : is(v.get("account_id"), q.uid));
            return ok(page(rows, q, v -> {
                Map<String, Object> r = get("room", "room_id", s(v, "room_id"));
                String[] dt = s(v, "bespeak_date").split("-");
                String week = "";
                try {
                    week = String.valueOf(LocalDate.of(n(dt[0]), n(dt[1]), n(dt[2])).getDayOfWeek().getValue());
                } catch (Exception ignored) {
                }
                return m("order_id", s(v, "order_id"), "room_id", s(v, "room_id"), "title", s(r, "title"), "week", week,
                        "bespeak_date", s(v, "bespeak_date"), "bespeak_start_time", s(v, "bespeak_start_time"), "bespeak_end_time", s(v, "bespeak_end_time"),
                        "bespeak_price", s(v, "bespeak_price"), "name", s(v, "name"), "mobile", s(v, "mobile"),
                        "house_image", houseImage(house(s(r, "house_id"))));
            }));
        });

        // ---- design / visit orders
        on("v2/order/save", "s", q -> {
            if (e(q.g("source")) || e(q.g("target_id"))) return err("缺少必要参数");
            if (e(q.g("nickname").trim())) return err("请输入姓名");
            if (e(q.g("mobile").trim())) return err("请输入手机号");
            Map<String, Object> o = pick(q, "nickname", "mobile", "source", "detail_source", "target_id");
            o.put("account_id", q.uid);
            add("order", "order_id", o);
            return okm("SUCCESS", null);
        });
        on("v2/order/my-order", "sT", q -> {
            final boolean kanJia = "2".equals(q.g("source"));
            List<Map<String, Object>> rows = all("order", o -> is(o.get("account_id"), q.uid) && is(o.get("source"), kanJia ? "2" : "1"));
            return listOk(page(rows, q, o -> {
                String target = s(o, "target_id"), ds = s(o, "detail_source");
                if (kanJia) {
                    Map<String, Object> fo = get("folder", "folder_id", target);
                    List<Map<String, Object>> imgs = folderImages(target);
                    Map<String, Object> owner = user(s(fo, "account_id"));
                    return m("target_id", target, "create_time", s(o, "create_time"), "city_name", imgs.isEmpty() ? s(owner, "city_name") : s(imgs.get(0), "city_name"),
                            "image_url", imgs.isEmpty() ? "" : s(img(s(imgs.get(0), "image_id")), "image_url"),
                            "user_info", m("account_id", s(owner, "account_id"), "nickname", s(owner, "nickname")));
                }
                Map<String, Object> v = m("target_id", target, "detail_source", ds, "create_time", s(o, "create_time"));
                Map<String, Object> h = "2".equals(ds) ? house(target) : null, g = "3".equals(ds) || "4".equals(ds) ? get("gallery", "gallery_id", target) : null;
                if (h != null) {
                    v.putAll(m("title", s(h, "title"), "image_url", s(houseImage(h), "image_url"), "house_layout", s(h, "house_layout"),
                            "house_style", s(h, "house_style"), "use_area", s(h, "use_area")));
                } else if (g != null) {
                    List<Object> names = new ArrayList<>();
                    for (Object t : tagsOf(g)) names.add(((Map<?, ?>) t).get("tag_name"));
                    v.putAll(m("image_url", s(img(s(g, "image_id")), "image_url"), "image_describe", s(g, "image_describe"), "image_tags", names));
                }
                return v;
            }), q);
        });
    }
}
