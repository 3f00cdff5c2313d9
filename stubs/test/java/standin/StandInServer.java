/*
 * Stand-in for the servers the code calls (game account, SDK, billing, ad, stats). Not the real servers: one JDK HTTP
 * server on 127.0.0.1:80, reached through the host names that stubs/hosts maps here. Each area's endpoints are a Route
 * registered below by host name; each answers from the request.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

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

    private StandInServer() {
    }

    /** Starts the server once per JVM: a port already bound by it means it runs. */
    public static synchronized void start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            server.createContext("/", StandInServer::dispatch);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (BindException alreadyRunning) {
            // bound by this JVM's server, loaded in another class loader
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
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
        System.out.println("[server] " + request.method + " " + request.host + request.path + " " + request.params);
        try {
            Route route = ROUTES.get(request.host);
            if (route == null) {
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
