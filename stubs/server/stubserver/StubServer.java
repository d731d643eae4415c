// Stands in for the app's own backend (APIConfig.API_BASE_URL), which cannot be had here: a loopback
// HTTP server answering every call of http/ApiService under /api/ ({"code":0,"data":...} or
// {"code":non-zero,"msg":...}) and serving avatars, exports and the update APK under /files/.
// Settings (system properties): stub.port (18081), stub.outbox, stub.version.code (2),
// stub.version.name, stub.version.log.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

    static final String SALT = "quadelio.office";
    static final Store STORE = new Store();
    /** Served files by path under /files/. */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** Calls by path under /api/; every one has checked userId and sign (and, but for login/smsCode and signed-out feedback, a known user). */
    static final Map<String, Api> ROUTES = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static HttpServer server;

    interface Api {
        Object call(Req r) throws Exception;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        Store.User user;

        String need(String key) {
            String v = p.get(key);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail(1001, "缺少参数 " + key);
            }
            return v;
        }

        String type() {
            String t = need("contentType");
            if (!Store.TYPES.containsKey(t)) {
                throw new Fail(1001, "未知类型 " + t);
            }
            return t;
        }

        long num(String key) {
            try {
                return Long.parseLong(need(key).trim());
            } catch (NumberFormatException e) {
                throw new Fail(1001, "参数错误 " + key);
            }
        }

        /** Copies the text of key into the user, when its length is within 1..max. */
        Object set(String key, int max, java.util.function.Consumer<String> into) {
            String v = need(key).trim();
            if (v.length() > max) {
                throw new Fail(1001, "参数过长 " + key);
            }
            into.accept(v);
            return null;
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static int port() {
        return Integer.getInteger("stub.port", 18081);
    }

    /** http://127.0.0.1:port/ */
    static String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Starts the server once per JVM and returns its API base URL; a port already bound by another instance is used as it is. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port()), 0);
                s.createContext("/api/", StubServer::handleApi);
                s.createContext("/files/", StubServer::handleFile);
                OcrStub.register(s);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                FILES.put("app.apk", apk());
                s.start();
                server = s;
                System.out.println("[stub] serving " + baseUrl() + "api/");
            } catch (BindException e) {
                System.out.println("[stub] port " + port() + " already bound, using the server there");
            }
        }
        return baseUrl() + "api/";
    }

    public static void main(String[] args) throws Exception {
        start();
        if (server == null) {
            System.exit(1);
        }
        Thread.currentThread().join();
    }

    static {
        ROUTES.put("user/smsCode", r -> {
            String phone = r.need("userId");
            if (!phone.matches("\\d{11}")) {
                throw new Fail(1001, "手机号格式错误");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            SmsGateway.send(phone, code);
            return map("smsCode", md5(code));
        });
        ROUTES.put("user/login", r -> {
            Store.User u = STORE.login(r.need("userId"));
            STORE.visit(u.userId);
            return map("userInfo", u);
        });
        ROUTES.put("userInfo/getUserInfo", r -> map("userInfo", r.user));
        ROUTES.put("userInfo/updateNickName", r -> r.set("nickName", 15, v -> r.user.nickName = v));
        ROUTES.put("userInfo/updateProfession", r -> r.set("profession", 15, v -> r.user.profession = v));
        ROUTES.put("userInfo/updateIntroduce", r -> r.set("introduce", 99, v -> r.user.introduce = v));
        ROUTES.put("userInfo/updateGender", r -> {
            if (!r.need("gender").matches("[01]")) {
                throw new Fail(1001, "参数错误 gender");
            }
            return r.set("gender", 1, v -> r.user.gender = v);
        });
        ROUTES.put("userInfo/updateRegion", r -> {
            if (r.need("region").split("#").length != 3) {
                throw new Fail(1001, "参数错误 region");
            }
            return r.set("region", 99, v -> r.user.region = v);
        });
        ROUTES.put("userInfo/uploadAvatar", r -> {
            byte[] pic = r.files.get("file");
            if (pic == null || pic.length == 0) {
                throw new Fail(1001, "缺少参数 file");
            }
            String name = "avatar/" + r.user.userId + "_" + System.currentTimeMillis() + ".jpg";
            FILES.put(name, pic);
            r.user.avatar = baseUrl() + "files/" + name;
            return map("avatar", r.user.avatar);
        });
        ROUTES.put("userInfo/consumeCoin", r -> {
            String type = r.type();
            int balance = Integer.parseInt(r.user.balance);
            if (balance < 1) {
                throw new Fail(1004, "余额不足");
            }
            r.user.balance = String.valueOf(balance - 1);
            System.out.println("[stub] " + r.user.userId + " paid 1 coin for " + type);
            return map("balance", r.user.balance);
        });
        ROUTES.put("userInfo/addCoin", r -> {
            String orderId = r.need("orderId");
            if (!md5(orderId + SALT).equals(r.p.get("orderSign"))) {
                throw new Fail(1002, "订单签名错误");
            }
            long coin = r.num("coin");
            if (coin <= 0) {
                throw new Fail(1001, "参数错误 coin");
            }
            if (STORE.hasOrder(orderId)) {
                throw new Fail(1005, "订单已处理");
            }
            Store.Recharge row = new Store.Recharge();
            row.orderId = orderId;
            row.time = String.valueOf(System.currentTimeMillis());
            row.userId = r.user.userId;
            row.coin = String.valueOf(coin);
            row.price = r.p.get("price");
            row.title = r.p.get("goodsName");
            row.payType = r.p.get("payType");
            STORE.recharges.add(row);
            r.user.balance = String.valueOf(Long.parseLong(r.user.balance) + coin);
            return map("balance", r.user.balance);
        });
        ROUTES.put("recharge/getRechargeHistory", r -> map("list", STORE.recharges(r.user.userId)));
        ROUTES.put("record/save", r -> STORE.save(r.user.userId, r.type(), r.need("content")));
        ROUTES.put("record/listRecord", r -> {
            String type = r.type();
            String time = r.p.get("time");
            long before = time == null || time.trim().isEmpty() || r.num("time") <= 0 ? Long.MAX_VALUE : r.num("time");
            return map("list", STORE.list(r.user.userId, type, 0, before, 10));
        });
        ROUTES.put("record/deleteRecord", r -> {
            if (!STORE.delete(r.user.userId, r.need("id"))) {
                throw new Fail(1006, "记录不存在");
            }
            return null;
        });
        ROUTES.put("record/export", r -> {
            String type = r.type();
            String format = r.need("exportType");
            long days = r.num("exportTimeRange");
            if (!format.equals("Txt") && !format.equals("Excel") || days != 1 && days != 3 && days != 7) {
                throw new Fail(1001, "参数错误 exportType/exportTimeRange");
            }
            List<Store.Record> list = STORE.list(r.user.userId, type, Store.dayStart((int) days - 1), Long.MAX_VALUE, Integer.MAX_VALUE);
            String name = "export/" + r.user.userId + "_" + type + "_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
                    + (format.equals("Txt") ? ".txt" : ".xlsx");
            FILES.put(name, format.equals("Txt") ? Exporter.txt(list) : Exporter.xlsx(list));
            String url = baseUrl() + "files/" + name;
            STORE.exports.put(url, r.user.userId);
            System.out.println("[stub] exported " + list.size() + " records to " + url);
            return map("fileUrl", url);
        });
        ROUTES.put("record/downloadComplete", r -> {
            String url = r.need("fileUrl");
            if (!r.user.userId.equals(STORE.exports.get(url))) {
                throw new Fail(1006, "文件不存在");
            }
            STORE.downloaded.add(url);
            System.out.println("[stub] " + r.user.userId + " downloaded " + url);
            return null;
        });
        ROUTES.put("version/checkVersion", r -> {
            long sent = r.num("versionCode");
            // The offered version comes from stub.version.code (2 when unset), not from any
            // released build, so a client sending versionCode 1 gets versionLog and one sending 2
            // or more does not.
            long offered = Long.parseLong(System.getProperty("stub.version.code", "2"));
            Map<String, Object> v = map("versionCode", String.valueOf(offered),
                    "versionName", System.getProperty("stub.version.name", "1." + offered + ".0"));
            if (offered > sent) {
                v.put("versionLog", System.getProperty("stub.version.log", "1. 新增营业执照识别\n2. 优化识别速度\n3. 修复已知问题"));
            }
            return v;
        });
        ROUTES.put("admin/meta", r -> STORE.meta());
        ROUTES.put("feedback/commitAdvise", r -> {
            r.need("order");
            r.need("advise");
            r.need("contact");
            STORE.advices.add(new LinkedHashMap<>(r.p));
            System.out.println("[stub] feedback " + r.p);
            return null;
        });
        ROUTES.put("device/commitDeviceInfo", r -> {
            STORE.devices.add(new LinkedHashMap<>(r.p));
            System.out.println("[stub] device " + r.p);
            return null;
        });
    }

    private static void handleApi(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, Object> answer;
        try {
            Req r = new Req();
            parse(ex, r);
            Api api = ROUTES.get(path);
            if (api == null) {
                throw new Fail(404, "没有这个接口 " + path);
            }
            // Feedback is also sent from the login screen, signed out: an empty userId, still signed.
            boolean signedOut = path.equals("feedback/commitAdvise") && r.p.getOrDefault("userId", "").isEmpty();
            String userId = signedOut ? "" : r.need("userId");
            if (!md5(userId + SALT).equals(r.p.get("sign"))) {
                throw new Fail(1002, "签名错误");
            }
            synchronized (STORE) {
                if (!signedOut && !path.equals("user/login") && !path.equals("user/smsCode")) {
                    r.user = STORE.users.get(userId);
                    if (r.user == null) {
                        throw new Fail(1003, "用户不存在");
                    }
                    STORE.visit(userId);
                }
                answer = map("code", 0, "data", api.call(r));
            }
        } catch (Fail f) {
            answer = map("code", f.code, "msg", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            answer = map("code", 500, "msg", String.valueOf(e));
        }
        String json = GSON.toJson(answer);
        System.out.println("[stub] " + ex.getRequestMethod() + " /api/" + path + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void handleFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] body = FILES.get(name);
        if (body == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".txt") ? "text/plain; charset=utf-8" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        send(ex, 200, type, body);
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    /** Query string, then an x-www-form-urlencoded or multipart/form-data body. */
    private static void parse(HttpExchange ex, Req r) throws IOException {
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && b.find()) {
            String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
            for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (n.find()) {
                    byte[] data = part.substring(h + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(StandardCharsets.ISO_8859_1);
                    if (part.substring(0, h).contains("filename=")) {
                        r.files.put(n.group(1), data);
                    } else {
                        r.p.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
    }

    static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A placeholder package (a zip) for the offered version; it is downloaded, never installed here. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("versionCode=" + System.getProperty("stub.version.code", "2") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
