// Stand-in for the chat service's server: the HTTP side (REST API routed by the team subdomain in
// the Host header, S3-style file storage, a small SAML page) plus the realtime socket (Realtime).
// State lives in memory, seeded from stubs/server/seed.json; every answer is computed from it.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("unchecked")
public final class ChatServer {

    /** A failed call: HTTP status plus the {code, error} body the client parses. */
    static final class ApiError extends RuntimeException {
        final int status, code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** A reply that is not the {code, result} envelope (S3 objects, pages, redirects). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final String location;

        Raw(int status, String type, byte[] body, String location) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.location = location;
        }
    }

    /** One login: the team, the user and the socket key handed out with it. */
    static final class Login {
        final Team team;
        final String uid, token, tcpKey;

        Login(Team team, String uid, String token, String tcpKey) {
            this.team = team;
            this.uid = uid;
            this.token = token;
            this.tcpKey = tcpKey;
        }
    }

    /** One HTTP request as the handlers see it. */
    static final class Req {
        String method, path, host, token;
        Team team;
        String uid;
        Login login;
        HttpExchange exchange;
        byte[] body = new byte[0];
        final Map<String, String> pathParams = new LinkedHashMap<>();
        final Map<String, List<String>> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        Map<String, Object> json = new LinkedHashMap<>();

        String p(String k) {
            if (pathParams.containsKey(k)) return pathParams.get(k);
            if (form.containsKey(k)) return form.get(k).get(0);
            if (query.containsKey(k)) return query.get(k).get(0);
            Object v = json.get(k);
            return v == null ? null : v instanceof Double && (Double) v == Math.rint((Double) v)
                    ? Long.toString(((Double) v).longValue()) : String.valueOf(v);
        }

        String need(String k) {
            String v = p(k);
            if (v == null || v.isEmpty()) throw new ApiError(400, 400, "missing " + k);
            return v;
        }

        List<String> all(String k) {
            List<String> out = new ArrayList<>();
            if (form.containsKey(k)) out.addAll(form.get(k));
            if (query.containsKey(k)) out.addAll(query.get(k));
            if (json.get(k) instanceof List) for (Object o : (List<Object>) json.get(k)) out.add(String.valueOf(o));
            return out;
        }

        /** Form, query and JSON fields flattened into one map (for the @FieldMap / @QueryMap calls). */
        Map<String, String> fields() {
            Map<String, String> out = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : query.entrySet()) out.put(e.getKey(), e.getValue().get(0));
            for (Map.Entry<String, List<String>> e : form.entrySet()) out.put(e.getKey(), e.getValue().get(0));
            for (String k : json.keySet()) out.put(k, p(k));
            return out;
        }

        int num(String k, int dflt) {
            String v = p(k);
            try {
                return v == null ? dflt : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        boolean flag(String k, boolean dflt) {
            String v = p(k);
            return v == null ? dflt : v.equals("true") || v.equals("1");
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.auth = auth;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(sb, "([^/]+)");
            }
            m.appendTail(sb);
            pattern = Pattern.compile(sb.toString());
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, Team> teams = new LinkedHashMap<>();
    final Map<String, Login> logins = new LinkedHashMap<>();          // by token
    final Map<String, Object[]> objects = new LinkedHashMap<>();      // "bucket/key" -> {bytes, type, acl, name}
    final Map<String, String> codes = new LinkedHashMap<>();          // "identity|type" -> code
    final String accessKey = "AK" + hex(8), secretKey = hex(20);
    final Realtime realtime = new Realtime(this);
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;
    private int port;
    private long lastTs;

    public ChatServer() {
        Api.register(this);
    }

    void route(String method, String path, boolean auth, Handler h) {
        routes.add(new Route(method, path, auth, h));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        ChatServer server = new ChatServer();
        server.start(port);
        System.out.println("chat server stand-in: http://localhost:" + server.getPort()
                + " (teams " + server.teams.keySet() + "), socket localhost:" + server.getTcpPort());
    }

    /**
     * Starts HTTP on port (0 = any free port) and the socket on port + 1 (or any free port). The
     * HTTP server starts as soon as it is made, as one made and never started keeps its port after
     * stop; its requests wait for the rest of start.
     */
    public synchronized void start(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 50);
        this.port = http.getAddress().getPort();
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        realtime.start(loopback, port == 0 ? 0 : port + 1);
        load();
    }

    /** Stops both servers; their ports are free when it returns. */
    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        realtime.stop();
        http = null;
    }

    public int getPort() {
        return port;
    }

    public int getTcpPort() {
        return realtime.port();
    }

    /** The last verification code sent to identity (the stand-in "delivers" codes to its log). */
    public synchronized String lastCode(String identity, String type) {
        return codes.get(identity + "|" + type);
    }

    /** The feedback a team's members sent (the stand-in keeps it where its operators read it). */
    public synchronized List<Map<String, Object>> feedback(String subdomain) {
        return new ArrayList<>(teams.get(subdomain).feedback);
    }

    String baseUrl(String subdomain) {
        return "http://" + (subdomain == null ? "" : subdomain + ".") + "localhost:" + port;
    }

    synchronized long nextTs() {
        lastTs = Math.max(System.currentTimeMillis(), lastTs + 1);
        return lastTs;
    }

    synchronized long nextTs(long at) {
        lastTs = Math.max(lastTs, at);
        return at;
    }

    // ---- seed --------------------------------------------------------------------------------

    private void load() throws IOException {
        teams.clear();
        logins.clear();
        objects.clear();
        codes.clear();
        String path = System.getProperty("chatserver.seed");
        Reader reader;
        if (path != null) {
            reader = Files.newBufferedReader(new File(path).toPath(), StandardCharsets.UTF_8);
        } else if (new File("stubs/server/seed.json").exists()) {
            reader = Files.newBufferedReader(new File("stubs/server/seed.json").toPath(), StandardCharsets.UTF_8);
        } else {
            InputStream in = ChatServer.class.getResourceAsStream("/server/seed.json");
            if (in == null) throw new IOException("seed.json not found (set -Dchatserver.seed)");
            reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        }
        Map<String, Object> seed;
        try (Reader r = reader) {
            seed = (Map<String, Object>) walk(GSON.fromJson(r, Map.class),   // Gson reads numbers as Doubles
                    o -> o instanceof Double && (Double) o == Math.rint((Double) o) ? (Object) ((Double) o).longValue() : o);
        }
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) seed.get("objects")).entrySet()) {
            objects.put(e.getKey(), new Object[]{Base64.getDecoder().decode((String) e.getValue()), "image/png",
                    "public-read", e.getKey()});
        }
        for (Map<String, Object> t : (List<Map<String, Object>>) seed.get("teams")) {
            teams.put((String) t.get("subdomain"), new Team(this, t, now));
        }
    }

    /** Applies f to every leaf of a JSON-like tree, returning a copy. */
    static Object walk(Object o, java.util.function.UnaryOperator<Object> f) {
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) out.put(e.getKey(), walk(e.getValue(), f));
            return out;
        }
        if (o instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object x : (List<Object>) o) out.add(walk(x, f));
            return out;
        }
        return f.apply(o);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    Login login(Team team, String uid) {
        Login l = new Login(team, uid, hex(16), hex(16));
        logins.put(l.token, l);
        return l;
    }

    Login loginByTcpKey(String key) {
        synchronized (this) {
            for (Login l : logins.values()) if (l.tcpKey.equals(key)) return l;
            return null;
        }
    }

    // ---- HTTP --------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            Req r = parse(ex);
            synchronized (this) {
                out = dispatch(r);
            }
            if (!(out instanceof Raw)) out = m("code", 0, "result", out);
        } catch (ApiError e) {
            status = e.status;
            out = m("code", e.code, "error", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = m("code", 500, "error", String.valueOf(e));
        }
        try {
            if (out instanceof Raw) {
                Raw raw = (Raw) out;
                if (raw.type != null) ex.getResponseHeaders().set("Content-Type", raw.type);
                if (raw.location != null) ex.getResponseHeaders().set("Location", raw.location);
                ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
                if (raw.body.length > 0) ex.getResponseBody().write(raw.body);
            } else {
                byte[] body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(status, body.length);
                ex.getResponseBody().write(body);
            }
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.exchange = ex;
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getRawPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "localhost" : host.replaceAll(":\\d+$", "").toLowerCase();
        int dot = r.host.indexOf('.');
        if (dot > 0) {
            synchronized (this) {
                r.team = teams.get(r.host.substring(0, dot));
            }
        }
        decode(ex.getRequestURI().getRawQuery(), r.query);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            r.body = buf.toByteArray();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!r.path.startsWith("/s3/") && r.body.length > 0) {
            String text = new String(r.body, StandardCharsets.UTF_8);
            if (type.contains("json") || text.trim().startsWith("{")) {
                Object json = GSON.fromJson(text, Object.class);
                if (json instanceof Map) r.json = (Map<String, Object>) json;
            } else {
                decode(text, r.form);
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null) r.token = auth.replaceFirst("(?i)^bearer\\s+", "").trim();
        return r;
    }

    private static void decode(String s, Map<String, List<String>> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private Object dispatch(Req r) throws Exception {
        if (r.path.startsWith("/s3/")) return s3(r);
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            for (int i = 0; i < route.names.size(); i++) {
                r.pathParams.put(route.names.get(i), URLDecoder.decode(m.group(i + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
            }
            if (r.token != null) r.login = logins.get(r.token);
            if (r.login != null && (r.team == null || r.team == r.login.team)) {
                r.team = r.login.team;
                r.uid = r.login.uid;
            } else {
                r.login = null;
            }
            if (route.auth && r.login == null) {
                if (r.team == null && r.token == null) throw new ApiError(404, 404, "team not found");
                throw new ApiError(401, 20, "unauthorized");
            }
            return route.handler.handle(r);
        }
        throw new ApiError(pathKnown ? 405 : 404, 404, (pathKnown ? "method not allowed: " : "not found: ") + r.method + " " + r.path);
    }

    // ---- S3-style storage ----------------------------------------------------------------------

    private Object s3(Req r) throws Exception {
        String rest = r.path.substring("/s3/".length());
        int slash = rest.indexOf('/');
        if (slash <= 0) throw new ApiError(404, 404, "no such object");
        String bucket = rest.substring(0, slash), key = rest.substring(slash + 1);
        String name = bucket + "/" + key;
        if (r.method.equals("PUT")) {
            String mime = String.valueOf(r.exchange.getRequestHeaders().getFirst("Content-Type"));
            String acl = r.exchange.getRequestHeaders().getFirst("x-amz-acl");
            String expires = r.query.containsKey("Expires") ? r.query.get("Expires").get(0) : "0";
            // Unlike S3's signature version 2, the string signed here always leaves the
            // Content-MD5 slot empty and covers x-amz-acl alone (signed as "x-amz-acl:null" when
            // the header is absent), so other x-amz- headers never enter the signature.
            String data = String.join("\n", "PUT", "", mime, expires, "x-amz-acl:" + acl, "/" + bucket + "/" + key);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
            String given = r.query.containsKey("Signature") ? r.query.get("Signature").get(0) : "";
            String keyId = r.query.containsKey("AWSAccessKeyId") ? r.query.get("AWSAccessKeyId").get(0) : "";
            if (!accessKey.equals(keyId) || !expected.equals(given)) {
                return new Raw(403, "application/xml", "<Error><Code>SignatureDoesNotMatch</Code></Error>".getBytes(), null);
            }
            if (Long.parseLong(expires) < System.currentTimeMillis() / 1000) {
                return new Raw(403, "application/xml", "<Error><Code>AccessDenied</Code><Message>Request has expired</Message></Error>".getBytes(), null);
            }
            String filename = r.exchange.getRequestHeaders().getFirst("filename");
            objects.put(name, new Object[]{r.body, mime, acl, filename == null ? key
                    : URLDecoder.decode(filename, StandardCharsets.UTF_8)});
            return new Raw(200, null, new byte[0], null);
        }
        if (r.method.equals("GET") || r.method.equals("HEAD")) {
            Object[] o = objects.get(name);
            if (o == null) return new Raw(404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(), null);
            // A private object is served to any request whose bearer token matches a login here,
            // whereas S3 only serves a private object to a request signed with AWS credentials.
            if (!"public-read".equals(o[2]) && (r.token == null || !logins.containsKey(r.token))) {
                return new Raw(403, "application/xml", "<Error><Code>AccessDenied</Code></Error>".getBytes(), null);
            }
            String filename = ((String) o[3]).substring(((String) o[3]).lastIndexOf('/') + 1);   // a name, not a path
            r.exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + filename + "\"");
            return new Raw(200, (String) o[1], r.method.equals("HEAD") ? new byte[0] : (byte[]) o[0], null);
        }
        // DELETE and any other method fall through to a 405 carrying this server's JSON {code,
        // error} body, whereas S3 deletes the object on DELETE and reports its errors as XML.
        throw new ApiError(405, 405, "method not allowed");
    }
}
