/*
 * Stand-in for the ad server of com.renbedor.sdk (sdk.ads-platform.example, and test.sdk.ads-platform.example for the
 * SDK's test mode; not the real server). One POST endpoint answers by the form field `code`: 200001 init (the app id
 * must be one it knows and `sign` = md5(appid + sign key); it keeps or gives a userid and gives a new sessionid),
 * 200002 the ads of a `type` (2 = popup), 200003 the next push ad (type 6) not yet pushed to that user, 200004 a report
 * (`advertiseid`, `event`) which it records. GET /img/<name>.png serves a generated image, GET /apk/<id>.apk a
 * generated APK (Content-Length, Range), GET /reports lists the recorded reports.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class AdServer implements StandInServer.Route {
    /** The apps signed up with the ad network: app id -> sign key. */
    private static final Map<String, String> APPS = Map.of("3001", "cw-ads-sign-3001");
    /** The ads on offer: id, type (2 popup, 6 push), app name, package name. */
    private static final String[][] ADS = {
        {"101", "2", "Puzzle Quest", "com.example.ads.puzzle"},
        {"102", "2", "Road Racer", "com.example.ads.racer"},
        {"201", "6", "Star Farm", "com.example.ads.farm"},
    };

    private static final Set<String> EVENTS = Set.of("view", "click", "download", "install", "activate");

    private final Set<String> users = new HashSet<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Integer> pushed = new HashMap<>();
    private final Map<String, byte[]> apks = new HashMap<>();
    private final JSONArray reports = new JSONArray();

    @Override
    public synchronized void handle(StandInServer.Request request) throws IOException {
        if ("GET".equals(request.method)) {
            if ("/reports".equals(request.path)) {
                request.json(reports.toString());
            } else if (request.path.startsWith("/img/")) {
                request.reply(200, "image/png", image(request.path));
            } else if (request.path.startsWith("/apk/") && ad(request.path.replaceAll("\\D", "")) != null) {
                apk(request, apk(request.path.replaceAll("\\D", "")));
            } else {
                request.reply(404, "text/plain", "not found: " + request.path);
            }
            return;
        }
        Map<String, String> p = form(request);
        String code = String.valueOf(p.get("code"));
        if ("200001".equals(code)) {
            init(request, p);
            return;
        }
        String userId = sessions.get(p.get("sessionid"));
        if (userId == null) {
            request.json(error(401, "unknown session"));
        } else if ("200002".equals(code)) {
            JSONArray record = new JSONArray();
            for (String[] ad : ADS) {
                if (ad[1].equals(p.get("type"))) {
                    record.add(item(request, ad));
                }
            }
            request.json(new JSONObject().fluentPut("status", 200).fluentPut("record", record).toString());
        } else if ("200003".equals(code)) {
            push(request, userId);
        } else if ("200004".equals(code)) {
            report(request, p, userId);
        } else {
            request.json(error(400, "unknown code " + code));
        }
    }

    private void init(StandInServer.Request request, Map<String, String> p) throws IOException {
        String appId = p.get("appid");
        String key = APPS.get(appId);
        if (key == null || !StandInServer.md5(appId + key).equals(p.get("sign"))) {
            request.json(error(403, "unknown app or bad sign: " + appId));
            return;
        }
        String userId = p.get("userid");
        if (!users.contains(appId + "/" + userId)) {
            userId = String.valueOf(users.size() + 1);
            users.add(appId + "/" + userId);
        }
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, userId);
        String url = "http://" + request.host + request.path;
        request.json(new JSONObject().fluentPut("status", 200).fluentPut("userid", Long.parseLong(userId))
                .fluentPut("sessionid", sessionId).fluentPut("content", "").fluentPut("adurl", url)
                .fluentPut("reporturl", url)
                .fluentPut("openadtype", "2,6").fluentPut("beforetype", "2").toString());
    }

    private void push(StandInServer.Request request, String userId) throws IOException {
        int given = pushed.getOrDefault(userId, 0);
        int n = 0;
        for (String[] ad : ADS) {
            if ("6".equals(ad[1]) && n++ == given) {
                pushed.put(userId, given + 1);
                request.json(item(request, ad).fluentPut("status", 200).fluentPut("advernotifyinterval", 60)
                        .toString());
                return;
            }
        }
        request.json(error(404, "no push ad left"));
    }

    private void report(StandInServer.Request request, Map<String, String> p, String userId) throws IOException {
        String event = p.get("event");
        if (ad(p.get("advertiseid")) == null || !EVENTS.contains(event)) {
            request.json(error(400, "bad report"));
            return;
        }
        reports.add(new JSONObject().fluentPut("userid", userId)
                .fluentPut("advertiseid", Integer.parseInt(p.get("advertiseid"))).fluentPut("event", event));
        request.json(new JSONObject().fluentPut("status", 200).toString());
    }

    private JSONObject item(StandInServer.Request request, String[] ad) {
        String base = "http://" + request.host;
        return new JSONObject().fluentPut("advertiseid", Integer.parseInt(ad[0])).fluentPut("appname", ad[2])
                .fluentPut("apppackagename", ad[3]).fluentPut("adverimageurl", base + "/img/" + ad[0] + ".png")
                .fluentPut("applogourl", base + "/img/" + ad[0] + "-logo.png")
                .fluentPut("adverdownloadurl", base + "/apk/" + ad[0] + ".apk")
                .fluentPut("apppacketsize", apk(ad[0]).length).fluentPut("apppacketversion", "1.0")
                .fluentPut("appdescribe", ad[2] + ", brought to you by the ad network");
    }

    private static String[] ad(String id) {
        for (String[] ad : ADS) {
            if (ad[0].equals(id)) {
                return ad;
            }
        }
        return null;
    }

    /** A small APK (a zip with a manifest and a filler dex), the same bytes for the same ad. */
    private byte[] apk(String id) {
        return apks.computeIfAbsent(id, k -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(("<manifest package=\"" + ad(id)[3] + "\"/>").getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("classes.dex"));
                byte[] dex = new byte[150 * 1024];
                new Random(id.hashCode()).nextBytes(dex);
                zip.write(dex);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        });
    }

    private static void apk(StandInServer.Request request, byte[] apk) throws IOException {
        String range = request.header("Range");
        if (range == null) {
            request.reply(200, "application/vnd.android.package-archive", apk);
            return;
        }
        int from = Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        if (from >= apk.length) {
            request.exchange.getResponseHeaders().set("Content-Range", "bytes */" + apk.length);
            request.reply(416, "text/plain", "range not satisfiable");
            return;
        }
        byte[] part = new byte[apk.length - from];
        System.arraycopy(apk, from, part, 0, part.length);
        request.exchange.getResponseHeaders()
                .set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        request.reply(206, "application/vnd.android.package-archive", part);
    }

    /** A 64x64 PNG, its colour taken from the name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(name.hashCode() & 0xffffff);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The form fields: the SDK sends them as the body with no content type once it has its (empty) key. */
    private static Map<String, String> form(StandInServer.Request request) throws IOException {
        Map<String, String> p = new HashMap<>(request.params);
        if (p.isEmpty() && !request.text().isEmpty()) {
            for (String pair : request.text().split("&")) {
                int eq = pair.indexOf('=');
                p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static String error(int status, String error) {
        return new JSONObject().fluentPut("status", status).fluentPut("error", error).toString();
    }
}
