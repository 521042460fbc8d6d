/*
 * Stands for the app's feed and update servers (https://releases.example, https://updates.example):
 * an HTTPS file server over the sample data folder stubs/data. /version.json is the current
 * version's record, or the newer one (version-new.json) when -Dstubs.server.update=true or
 * FileServer.newVersion is set. Its key comes from scripts/certs.sh (target/certs); the JVM
 * reaches it by -Djdk.net.hosts.file=target/certs/hosts -Djavax.net.ssl.trustStore=target/certs/trust.jks
 * (in Robolectric also -Drobolectric.conscryptMode=OFF: its Conscrypt provider breaks the JDK's TLS).
 * Settings: -Dstubs.server.port (443), -Dstubs.server.data (stubs/data), -Dstubs.server.certs (target/certs).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FileServer {
    public static volatile boolean newVersion = Boolean.getBoolean("stubs.server.update");
    private static HttpsServer server;

    private FileServer() {
    }

    /** Starts the server once (later calls return the running one). */
    public static synchronized HttpsServer start() throws Exception {
        if (server != null) {
            return server;
        }
        File certs = new File(System.getProperty("stubs.server.certs", "target/certs")).getAbsoluteFile();
        File keys = new File(certs, "server.p12");
        if (!keys.isFile()) {
            Process p = new ProcessBuilder("bash", "scripts/certs.sh").inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IOException("scripts/certs.sh failed");
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        Path root = Paths.get(System.getProperty("stubs.server.data", "stubs/data")).toAbsolutePath().normalize();
        int port = Integer.getInteger("stubs.server.port", 443);
        HttpsServer s;
        try {
            s = HttpsServer.create(new InetSocketAddress(port), 0);
        } catch (java.net.BindException e) {
            throw new java.net.BindException("port " + port + " is taken (is another server stand-in running?)");
        }
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", exchange -> serve(root, exchange));
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
        return s;
    }

    private static void serve(Path root, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        if (name.equals("/version.json") && newVersion) {
            name = "/version-new.json";
        }
        Path file = root.resolve(name.substring(1)).normalize();
        try (OutputStream out = exchange.getResponseBody()) {
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file);
            String type = name.endsWith(".json") ? "application/json; charset=utf-8"
                    : name.endsWith(".png") ? "image/png"
                    : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : "application/octet-stream";
            exchange.getResponseHeaders().set("Content-Type", type);
            boolean head = exchange.getRequestMethod().equals("HEAD");
            exchange.sendResponseHeaders(200, head ? -1 : body.length);
            if (!head) {
                out.write(body);
            }
        }
    }
}
