// Stand-in for the outside update service that the app's update check asks (AppUpdater: GET
// https://api.fir.im/apps/latest/{app id}?token=...): HTTPS on port 443 of this machine, the name
// resolved through stubs/hosts, its certificate in service.p12 and trusted through truststore.p12
// beside it. It offers the latest build it is given, and serves at its install URL a placeholder of
// that build's package (no package is built here).
package update;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * start must run before any request: it loads service.p12 from the folder, builds a TLS context
 * from its key and binds one HTTPS handler on loopback, which stop shuts and clears. answer tries
 * the install path first and returns text naming the app, version name and code. Every other
 * request gets JSON: 404 unless it is a GET on the latest path, 401 without a nonempty token
 * value, else the build details, whose links reuse the request's Host header.
 */
public final class UpdateService {
    /** The store of both files in this folder. */
    public static final String STORE_PASSWORD = "update-service";
    private static final Pattern LATEST = Pattern.compile("/apps/latest/([^/?]+)");
    private static final Pattern INSTALL = Pattern.compile("/apps/([^/?]+)/install");

    private final int version;
    private final String versionName;
    private final String changelog;
    private HttpsServer server;

    /** The latest build: its version code, its version name and what changed in it. */
    public UpdateService(int version, String versionName, String changelog) {
        this.version = version;
        this.versionName = versionName;
        this.changelog = changelog;
    }

    /** Serves on the given port of the loopback address, its key taken from the given folder. */
    public synchronized void start(int port, File folder) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(folder, "service.p12"))) {
            keys.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::answer);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void answer(HttpExchange exchange) throws IOException {
        Matcher install = INSTALL.matcher(exchange.getRequestURI().getPath());
        if ("GET".equals(exchange.getRequestMethod()) && install.matches()) {
            byte[] build = (install.group(1) + " " + versionName + " (" + version + ")").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, build.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(build);
            }
            return;
        }
        Matcher m = LATEST.matcher(exchange.getRequestURI().getPath());
        String query = exchange.getRequestURI().getQuery();
        int status;
        Map<String, Object> body = new LinkedHashMap<>();
        if (!"GET".equals(exchange.getRequestMethod()) || !m.matches()) {
            status = 404;
            body.put("errors", "not found");
        } else if (query == null || !query.matches("(.*&)?token=[^&]+.*")) {
            status = 401;
            body.put("errors", "token required");
        } else {
            String app = m.group(1);
            String host = exchange.getRequestHeaders().getFirst("Host");
            status = 200;
            body.put("name", app);
            body.put("version", String.valueOf(version));
            body.put("versionShort", versionName);
            body.put("build", String.valueOf(version));
            body.put("changelog", changelog);
            body.put("update_url", "https://" + host + "/apps/" + app);
            body.put("installUrl", "https://" + host + "/apps/" + app + "/install?version=" + version);
        }
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
