// Replacement server (stand-in for the app's backend, which can't be had): a small JDK HTTP server with its state in
// memory, seeded from seed.json beside this folder. It answers the numbered transactions on the gateway path
// (REQUESTS -> ANSWERS) and the REST paths of SeverUrl from stored state. SMS codes and captcha texts go to its log
// (standard output and target/server.log) instead of a phone.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ReplacementServer {
    public static final String LOG = System.getProperty("nq.server.log", "target/server.log");
    static final String UPLOADS = "uploads/";
    /** The red-rain lottery's draws; a test may set its own. */
    public static java.util.Random lottery = new java.security.SecureRandom();
    /** While set, every request is answered with HTTP 503, as a server that is down; a test may set it. */
    public static volatile boolean down;
    private static ReplacementServer running;
    final Gson gson = new Gson();
    final State state;
    private final HttpServer http;
    private final Map<String, Transaction> transactions = new HashMap<>();
    private final Map<String, Rest> rests = new HashMap<>();

    /** A numbered transaction: the request's REQ_COMM_DATA in, the ANS_COMM_DATA rows out. */
    interface Transaction {
        List<Map<String, Object>> run(Map<String, String> p);
    }

    /** A REST call: the request (JSON body, or form or query fields) in, the reply object out. */
    interface Rest {
        Object run(JsonObject p);
    }

    /** A refused request: its text goes back as MSG_TEXT or msg. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    ReplacementServer(int port, String seedPath) throws IOException {
        state = new State(seedPath);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        new Accounts(this).register();
        new Cars(this).register();
        new Parking(this).register();
        Cards cards = new Cards(this);
        cards.register();
        new Payments(this, cards).register();
        new Wallet(this).register();
        new Invoices(this).register();
        new Content(this).register();
        new Parks(this).register();
        new Home(this).register();
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
        http.start();
        log("replacement server on http://127.0.0.1:" + port + "/");
    }

    /** This server's own address, for the links it hands out. */
    String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The address of a picture that Parks.picture made. */
    String picture(String name) {
        return host() + UPLOADS + name + ".png";
    }

    void transaction(String id, Transaction t) {
        transactions.put(id, t);
    }

    void rest(String path, Rest r) {
        rests.put(path, r);
    }

    /** Starts the server on the port of -Dnq.server once per JVM; a second start finds it serving. */
    public static synchronized void ensureStarted() {
        if (running != null) return;
        try {
            running = new ReplacementServer(URI.create(System.getProperty("nq.server", "http://127.0.0.1:18080/")).getPort(),
                    System.getProperty("nq.server.seed", "stubs/server/seed.json"));
        } catch (BindException e) {
            // already serving in this JVM from another class loader
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        Thread.currentThread().join();
    }

    static synchronized void log(String line) {
        System.out.println("[server] " + line);
        try (PrintWriter w = new PrintWriter(new FileWriter(LOG, true))) {
            w.println(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] raw = read(ex.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        String reply;
        String type = "application/json; charset=utf-8";
        try {
            if (down) {
                ex.sendResponseHeaders(503, -1);
                ex.close();
                return;
            }
            if (path.startsWith(UPLOADS)) {
                byte[] file = Files.readAllBytes(Paths.get("target", path));
                ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                ex.sendResponseHeaders(200, file.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(file);
                }
                return;
            } else if (path.equals("lbm/transaction")) {
                reply = answer(body);
            } else if (path.endsWith(".html")) {
                reply = page(path, ex.getRequestURI().getQuery());
                type = "text/html; charset=utf-8";
            } else if (rests.containsKey(path)) {
                JsonObject request = request(ex, body, raw);
                request.addProperty("__host", "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
                reply = restReply(path, request);
            } else {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = "{\"code\":500,\"msg\":\"" + e + "\"}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The wallet cashier calls the app's bridge with the result; other pages show their name. */
    private static String page(String path, String query) {
        if (path.equals("ccbwallet/cashier.html"))
            return "<html><body><h3>建行数字钱包收银台</h3><button onclick=\"fetch('/cloud-pay-trade/notify?" + query
                    + "').then(function(){RALMETRA.onSDKExecutor('SUCCESS=Y&" + query + "')})\">支付</button>"
                    + "<button onclick=\"RALMETRA.onSDKExecutor('SUCCESS=N')\">取消</button></body></html>";
        return "<html><body><h3>" + path + "</h3></body></html>";
    }

    private String restReply(String path, JsonObject request) {
        Object result;
        synchronized (state) {
            try {
                result = rests.get(path).run(request);
            } catch (Fail f) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", 500);
                m.put("msg", f.getMessage());
                m.put("message", f.getMessage());
                m.put("data", null);
                result = m;
            }
        }
        return gson.toJson(result);
    }

    private String answer(String body) {
        JsonObject req = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("REQUESTS").get(0).getAsJsonObject();
        String id = req.getAsJsonObject("REQ_MSG_HDR").get("SERVICE_ID").getAsString();
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, com.google.gson.JsonElement> e : req.getAsJsonObject("REQ_COMM_DATA").entrySet())
            params.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
        Map<String, Object> hdr = new LinkedHashMap<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        Transaction t = transactions.get(id);
        synchronized (state) {
            try {
                if (t == null) throw new Fail("不支持的交易:" + id);
                rows = t.run(params);
                hdr.put("MSG_CODE", 0);
                hdr.put("MSG_TEXT", "成功");
            } catch (Fail f) {
                hdr.put("MSG_CODE", -1);
                hdr.put("MSG_TEXT", f.getMessage());
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ANS_MSG_HDR", hdr);
        answer.put("ANS_COMM_DATA", rows);
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("ANSWERS", java.util.Collections.singletonList(answer));
        return gson.toJson(all);
    }

    private JsonObject request(HttpExchange ex, String body, byte[] raw) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("application/json") && !body.isEmpty()) return JsonParser.parseString(body).getAsJsonObject();
        JsonObject o = new JsonObject();
        String query = ex.getRequestURI().getRawQuery();
        for (String q : new String[]{query, ct != null && ct.startsWith("application/x-www-form-urlencoded") ? body : null}) {
            if (q == null || q.isEmpty()) continue;
            for (String kv : q.split("&")) {
                String[] p = kv.split("=", 2);
                o.addProperty(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            }
        }
        if (ct != null && ct.startsWith("multipart/")) multipart(ct.substring(ct.indexOf("boundary=") + 9), raw, o);
        return o;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** Text parts become fields; each file part is kept under target/uploads and its field holds the saved path. */
    private static void multipart(String boundary, byte[] raw, JsonObject o) throws IOException {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=")) {
                Files.createDirectories(Paths.get("target", UPLOADS));
                String saved = UPLOADS + java.util.UUID.randomUUID() + ".jpg";
                Files.write(Paths.get("target", saved), content.getBytes(StandardCharsets.ISO_8859_1));
                o.addProperty(name.group(1), saved);
            } else {
                o.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The {code, msg, data} reply of the fly-park services. */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("msg", "success");
        m.put("data", data);
        return m;
    }

    /** The {code, message, result} reply of the cloud and invoice services. */
    static Map<String, Object> okResult(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("message", "SUCCESS");
        m.put("result", result);
        return m;
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Map<String, Object>> rows(Map<String, Object>... r) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : r) l.add(m);
        return l;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
