/*
 * Stand-in for the servers the code calls (game account, SDK, billing, ad, stats). Not the real servers: one JDK HTTP
 * server on 127.0.0.1:80, and the same over TLS on 127.0.0.1:443 with the stand-in's own certificate
 * (stubs/tls/standin.p12, which the tests' JVM trusts through stubs/tls/trust.p12), reached through the host names that
 * stubs/hosts maps here. Each area's endpoints are a Route registered below by host name; each answers from the request.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** One area's endpoints: answers a request that came to its host. */
    public interface Route {
        void handle(Request request) throws IOException;
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        ROUTES.put("stats.migamechannel.example", new StatsServer());
        ROUTES.put("interface.supersdk.vendor.example", new SuperSdkServer());
        ROUTES.put("dev.paycenter.vendor.example", new SuperSdkServer());
        XgServer xg = new XgServer();
        ROUTES.put("sdk.xg.example", xg);
        ROUTES.put("account.cok.example", xg);
        ROUTES.put("sdk.ads-platform.example", new AdServer());
        ROUTES.put("test.sdk.ads-platform.example", new AdServer());
        ROUTES.put("download.sdk.example", new SuperSdkServer());
        ROUTES.put("admin.gamesdk.example", new GameSdkServer());
        ROUTES.put("data.xg.example", new DataServer());
    }

    /** What the servers take over https only: a plain http request there is refused, as https-only servers do. */
    private static final String[] HTTPS_ONLY = {"sdk.xg.example/", "data.xg.example/collect", "admin.gamesdk.example/sdkapi/"};

    private StandInServer() {
    }

    /** Starts the server once per JVM: a port already bound by it means it runs. */
    public static synchronized void start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            Executor executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            });
            for (HttpServer s : new HttpServer[] {server, tls}) {
                s.createContext("/", StandInServer::dispatch);
                s.setExecutor(executor);
                s.start();
            }
        } catch (BindException alreadyRunning) {
            // bound by this JVM's server, loaded in another class loader
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** TLS with the stand-in's certificate, made for the host names the code reaches over https. */
    private static SSLContext tlsContext() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/tls/standin.p12")) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** The 32 lowercase hex digits of the MD5 of the text's UTF-8 bytes: the signs the stand-ins check. */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        boolean tls = exchange instanceof HttpsExchange;
        System.out.println("[server] " + request.method + " " + (tls ? "https://" : "") + request.host + request.path + " "
                + request.params);
        try {
            Route route = ROUTES.get(request.host);
            if (!tls && Arrays.stream(HTTPS_ONLY).anyMatch((request.host + request.path)::startsWith)) {
                request.reply(403, "text/plain", "https only");
            } else if (route == null) {
                request.reply(404, "text/plain", "no such host: " + request.host);
            } else {
                route.handle(request);
            }
        } catch (RuntimeException e) {
            request.reply(500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** A request with its form and query parameters read. */
    public static final class Request {
        public final HttpExchange exchange;
        public final String host;
        public final String method;
        public final String path;
        public final byte[] body;
        public final Map<String, String> params = new LinkedHashMap<>();

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String h = exchange.getRequestHeaders().getFirst("Host");
            this.host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = readAll(exchange.getRequestBody());
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(text());
            }
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public void reply(int status, String contentType, String text) throws IOException {
            reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        public void json(String json) throws IOException {
            reply(200, "application/json; charset=utf-8", json);
        }

        public void reply(int status, String contentType, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, "HEAD".equals(method) ? -1 : bytes.length);
            if (!"HEAD".equals(method)) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (Exception e) {
                    params.put(k, v);
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
