/*
 * Stand-in for the game's server (https://app.learning-game.example), which can't be had here:
 * a small HTTP server on a free loopback port that answers every endpoint NetworkClient calls,
 * computed from what it is sent, in the forms LoginActivity, ProgressManager and
 * StatisticsManager read. It keeps accounts, issued SMS codes, tokens, progress (passNum) and
 * statistics records in memory. The SMS gateway is stood in for by the console and codeFor().
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class GameServer {
    /** One registered phone number: its current token and its progress, packed as the app packs it. */
    public static final class Account {
        public volatile String token;
        public volatile long passNum;
        Account(String token, long passNum) { this.token = token; this.passNum = passNum; }
    }

    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, List<JSONObject>> records = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static GameServer running;

    private final HttpServer server;
    private final String baseUrl;

    private GameServer(HttpServer server) {
        this.server = server;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts the server once (later calls return the same one); state is kept across calls. */
    public static synchronized GameServer start() throws IOException {
        if (running != null) return running;
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "GameServer");
            t.setDaemon(true);
            return t;
        }));
        s.createContext("/", GameServer::handle);
        s.start();
        running = new GameServer(s);
        System.out.println("[GameServer] listening on " + running.baseUrl);
        return running;
    }

    public static synchronized void stop() {
        if (running != null) running.server.stop(0);
        running = null;
    }

    /** The address to put in front of the endpoint paths, e.g. http://127.0.0.1:40123/ */
    public static String baseUrl() { return running == null ? null : running.baseUrl; }
    public int port() { return server.getAddress().getPort(); }

    // region : what tests read and set
    public static Map<String, Account> accounts() { return Collections.unmodifiableMap(accounts); }
    /** The last SMS code issued for the number and not yet used, or null. */
    public static String codeFor(String phone) { return codes.get(phone); }
    /** The account's progress, or -1 when there is no such account. */
    public static long passNum(String phone) { Account a = accounts.get(phone); return a == null ? -1 : a.passNum; }
    public static String token(String phone) { Account a = accounts.get(phone); return a == null ? null : a.token; }
    /** Records posted to one statistics endpoint ("saveAndroidUserOperation" or "android/save..."). */
    public static List<JSONObject> records(String endpoint) {
        List<JSONObject> list = records.get(endpoint.substring(endpoint.lastIndexOf('/') + 1));
        return list == null ? Collections.emptyList() : Collections.unmodifiableList(list);
    }
    /** Creates (or replaces) an account as if it had registered earlier; returns its token. */
    public static String addAccount(String phone, long passNum) {
        String token = newToken();
        accounts.put(phone, new Account(token, passNum));
        return token;
    }
    public static void reset() { accounts.clear(); codes.clear(); records.clear(); }
    // endregion

    private static void handle(HttpExchange ex) throws IOException {
        JSONObject answer;
        try {
            URI uri = ex.getRequestURI(); // a doubled slash ("//android/..") parses as an authority
            String rawPath = uri.getScheme() == null && uri.getRawAuthority() != null
                    ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            String path = rawPath.replaceAll("/+", "/");
            Map<String, String> query = parseQuery(uri.getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            String method = ex.getRequestMethod();
            JSONObject body = "POST".equals(method) && raw.length > 0
                    ? JSON.parseObject(new String(raw, StandardCharsets.UTF_8)) : new JSONObject();
            switch (method + " " + path) {
                case "GET /sendMassageCode": answer = sendCode(query.get("phone"), false); break;
                case "GET /sendLoginMassageCode": answer = sendCode(query.get("phone"), true); break;
                case "POST /androidProtocol/register": answer = register(body); break;
                case "POST /android/loginNoToken": answer = loginNoToken(body); break;
                case "POST /android/loginToken":
                    answer = withAccount(body.getString("account"), body.getString("token"), null); break;
                case "GET /android/getGameAppInfo":
                    answer = withAccount(query.get("account"), query.get("token"), null); break;
                case "POST /android/flushStage": answer = flushStage(body); break;
                case "POST /android/saveAndroidUserOperation":
                case "POST /android/saveVisitorAndroidUserOperation":
                    records.computeIfAbsent(path.substring(path.lastIndexOf('/') + 1),
                            k -> new CopyOnWriteArrayList<>()).add(body);
                    answer = reply(200, null); break;
                default:
                    send(ex, 404, reply(404, "no such endpoint: " + method + " " + path)); return;
            }
        } catch (RuntimeException e) { // unparseable body and the like
            answer = reply(400, "bad request: " + e.getMessage());
        }
        send(ex, 200, answer);
    }

    private static JSONObject sendCode(String phone, boolean login) {
        if (phone == null || !phone.matches("1\\d{10}")) return reply(400, "手机号格式错误");
        if (login && !accounts.containsKey(phone)) return reply(400, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("[GameServer] SMS code for " + phone + ": " + code);
        return reply(200, null);
    }

    /** The register answer's code is read by LoginActivity: 0 ok, 2 taken, -1 field, -2 no code, -3 wrong. */
    private static JSONObject register(JSONObject b) {
        for (String f : new String[]{"account", "deviceName", "androidId", "androidVersion", "appName", "appVersion", "code"}) {
            if (b.get(f) == null || (f.equals("account") || f.equals("code")) && b.getString(f).isEmpty()) return reply(-1, "参数错误");
        }
        String phone = b.getString("account");
        if (accounts.containsKey(phone)) return reply(2, "该手机号已经被注册");
        String issued = codes.get(phone);
        if (issued == null) return reply(-2, "验证码失效");
        if (!issued.equals(b.getString("code"))) return reply(-3, "验证码错误");
        codes.remove(phone);
        JSONObject r = reply(0, null);
        r.put("token", addAccount(phone, 0));
        return r;
    }

    private static JSONObject loginNoToken(JSONObject b) {
        String phone = b.getString("account"), code = b.getString("code");
        if (phone == null || phone.isEmpty() || code == null || code.isEmpty()) return reply(-1, "参数错误");
        Account a = accounts.get(phone);
        if (a == null) return reply(400, "该手机号未注册");
        String issued = codes.get(phone);
        if (issued == null) return reply(400, "验证码失效");
        if (!issued.equals(code)) return reply(400, "验证码错误");
        codes.remove(phone);
        a.token = newToken();
        return withAccount(phone, a.token, a.token);
    }

    /** {"code":200,"result":{"passNum":1049601.0}} (and the token when newToken is given), or a refusal. */
    private static JSONObject withAccount(String phone, String token, String newToken) {
        if (phone == null || token == null) return reply(-1, "参数错误");
        Account a = accounts.get(phone);
        if (a == null) return reply(400, "该手机号未注册");
        if (!token.equals(a.token)) return reply(401, "登录已失效，请重新登录");
        JSONObject result = new JSONObject(true);
        if (newToken != null) result.put("token", newToken);
        result.put("passNum", BigDecimal.valueOf(a.passNum).setScale(1)); // written as 1049601.0
        JSONObject r = reply(200, null);
        r.put("result", result);
        return r;
    }

    private static JSONObject flushStage(JSONObject b) {
        BigDecimal pass = b.getBigDecimal("passNum");
        if (pass == null) return reply(-1, "参数错误");
        JSONObject check = withAccount(b.getString("account"), b.getString("token"), null);
        if (check.getIntValue("code") != 200) return check;
        Account a = accounts.get(b.getString("account"));
        synchronized (a) { a.passNum = Math.max(a.passNum, pass.longValue()); }
        return reply(200, null);
    }

    private static JSONObject reply(int code, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        if (msg != null) r.put("msg", msg);
        return r;
    }

    private static String newToken() { return UUID.randomUUID().toString().replace("-", ""); }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, JSONObject answer) throws IOException {
        byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }
}
