/*
 * Stand-in for the super SDK's server (cn.mibetia.supersdk), not the real one. Every SDK POST comes to /super with its
 * protocol number under "protocol" (config.PostDispatcher); the pay centre serves the pay page. Apps are known by
 * appId with their packet id and sign key (the manifest's settings); each call is checked and answered from the request,
 * and recorded: GET /super/records lists them, oldest first. A new version of an app is published with
 * POST /super/release (appid, versioncode); an init from an older version is told to update, and the download host
 * serves the release's APK (its bytes made from its name) with Content-Length and Range; GET /super/records there lists
 * the APK requests with their ranges. Codes sent to a phone are read from its inbox, GET /super/sms?phone=; the reply
 * to the app carries no code, the bind checks it.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

final class SuperSdkServer implements StandInServer.Route {
    static final String URL = "http://interface.supersdk.vendor.example/super";
    /** The pay success prefix the init reply hands out (AliPayActivity's return URL). */
    static final String CALLBACK_URL = "http://dev.paycenter.vendor.example/SuperSDK-Interface/return";
    static final String DOWNLOAD_URL = "http://download.sdk.example/AppDownload/";
    private static final int APK_SIZE = 256 * 1024;
    /** appId → the version code of its latest release, shared with the download host. */
    private static final Map<String, Integer> RELEASES = new ConcurrentHashMap<>();
    /** appId → packet id and sign key. */
    private static final Map<String, String[]> APPS = new HashMap<>();

    static {
        APPS.put("1001", new String[] {"1001001", "cok-xg-sign-key"});
    }

    private final JSONArray records = new JSONArray();
    private final Map<String, String> codes = new HashMap<>();
    /** role (openid/serverid) → the phone it is bound to */
    private final Map<String, String> bindings = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    @Override
    public void handle(StandInServer.Request request) throws IOException {
        if (request.path.startsWith("/AppDownload/")) {
            apk(request);
            return;
        }
        synchronized (this) {
            try {
                serve(request);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void serve(StandInServer.Request request) throws IOException, JSONException {
        if ("/super/records".equals(request.path)) {
            request.json(records.toString());
            return;
        }
        if ("/super/sms".equals(request.path)) {
            String code = codes.get(request.param("phone"));
            request.reply(code == null ? 404 : 200, "text/plain", code == null ? "no code" : code);
            return;
        }
        if ("/super/release".equals(request.path)) {
            release(request);
            return;
        }
        if (request.path.startsWith("/SuperSDK-Interface/super")) {
            payPage(request);
            return;
        }
        records.put(new JSONObject(request.params));
        String protocol = String.valueOf(request.param("protocol"));
        switch (protocol) {
            case "120000":
                init(request);
                break;
            case "120027":
                if (empty(request.param("openid")) || empty(request.param("token"))) {
                    error(request, 401, "login not verified");
                } else {
                    request.json(new JSONObject().put("status", 200).put("username", request.param("username"))
                            .put("pname", "com.dalvaria.cok.xg").toString());
                }
                break;
            case "120030":
            case "120031":
            case "120032":
            case "120033":
            case "120034":
                content(request, protocol);
                break;
            case "120035":
                requestCode(request);
                break;
            case "120036":
                bindRole(request);
                break;
            default:
                error(request, 404, "unknown protocol " + protocol);
        }
    }

    private void init(StandInServer.Request request) throws IOException, JSONException {
        String[] app = APPS.get(request.param("appid"));
        if (app == null || !app[0].equals(request.param("packetid"))) {
            error(request, 404, "unknown app");
        } else if (!StandInServer.md5(request.param("appid") + app[0] + app[1]).equals(request.param("sign"))) {
            error(request, 403, "bad sign");
        } else {
            Integer latest = RELEASES.get(request.param("appid"));
            boolean update = latest != null && latest > parseInt(request.param("versioncode"));
            JSONObject reply = new JSONObject().put("status", 200).put("content", "").put("url", URL)
                    .put("callbackurl", CALLBACK_URL).put("updateflag", update ? 1 : 0).put("tu", 1).put("ot", 1)
                    .put("currency", "CNY").put("st", 3)
                    .put("updateurl", update ? DOWNLOAD_URL + apkPath(request.param("appid"), latest) : "")
                    .put("tipinfo", update ? "检测到新版本 " + latest : "");
            for (String flag : new String[] {"rate", "logflag", "itx", "buoyflag", "notice", "ad", "customamtflag"}) {
                reply.put(flag, 0);
            }
            for (String text : new String[] {"merid", "unionappid", "unionappkey", "nc", "nt", "gpurl", "ap", "ak",
                    "knurl"}) {
                reply.put(text, "");
            }
            request.json(reply.toString());
        }
    }

    /** Activation, config content, collect, online time and heartbeat: known app or logged-in player. */
    private void content(StandInServer.Request request, String protocol) throws IOException, JSONException {
        String appid = request.param("appid");
        String openid = request.param("openid");
        if ("120031".equals(protocol)) {
            if (APPS.containsKey(appid)) {
                request.json(new JSONObject().put("status", 200).put("content", "appid:" + appid).toString());
            } else {
                error(request, 404, "unknown app");
            }
        } else if (empty(openid) || "120030".equals(protocol) && !APPS.containsKey(appid)) {
            error(request, 400, "no player");
        } else {
            request.json(new JSONObject().put("status", 200)
                    .put("content", "120030".equals(protocol) ? StandInServer.md5(appid + openid).substring(0, 12) : "")
                    .toString());
        }
    }

    private void requestCode(StandInServer.Request request) throws IOException, JSONException {
        String phone = request.param("phone");
        if (empty(phone) || !phone.matches("1\\d{10}")) {
            error(request, 400, "bad phone");
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        request.json(new JSONObject().put("status", 200).put("content", "").toString());
    }

    /** First bind of an unbound role, or a change from the phone it is bound to; the code sent to the new phone. */
    private void bindRole(StandInServer.Request request) throws IOException, JSONException {
        String phone = request.param("phone");
        String code = codes.get(phone);
        String role = request.param("openid") + "/" + request.param("serverid");
        String bound = bindings.get(role);
        if (empty(request.param("openid")) || empty(request.param("serverid"))) {
            error(request, 400, "no role");
        } else if (code == null || !code.equals(request.param("code"))) {
            error(request, 400, "验证码错误");
        } else if ("changeBindPhone".equals(request.param("action"))
                ? bound == null || !bound.equals(request.param("oldphone")) : bound != null) {
            error(request, 409, bound == null ? "角色未绑定" : "原手机号码不符");
        } else {
            codes.remove(phone);
            bindings.put(role, phone);
            request.json(new JSONObject().put("status", 200).put("content", phone).toString());
        }
    }

    private void release(StandInServer.Request request) throws IOException, JSONException {
        String appid = request.param("appid");
        int version = parseInt(request.param("versioncode"));
        if (!APPS.containsKey(appid) || version <= 0) {
            error(request, 400, "bad release");
        } else {
            RELEASES.merge(appid, version, Math::max);
            request.json(new JSONObject().put("status", 200).put("versioncode", RELEASES.get(appid)).toString());
        }
    }

    private static String apkPath(String appid, int version) {
        return appid + "/" + appid + "_" + version + ".apk";
    }

    /**
     * A released APK, /AppDownload/{appid}/{appid}_{version}.apk. With "RANGE: bytes=N-" the rest from N (206), sent
     * in paced parts as over a slow network, so that a download can be stopped and resumed.
     */
    private void apk(StandInServer.Request request) throws IOException {
        String[] parts = request.path.split("/");
        Integer latest = parts.length == 4 ? RELEASES.get(parts[2]) : null;
        int version = latest == null ? 0 : parseInt(parts[3].replaceFirst("^" + parts[2] + "_(\\d+)\\.apk$", "$1"));
        if (latest == null || version <= 0 || version > latest) {
            request.reply(404, "text/plain", "no such file");
            return;
        }
        byte[] apk = new byte[APK_SIZE];
        new Random(request.path.hashCode()).nextBytes(apk);
        String range = request.header("Range");
        synchronized (this) {
            try {
                records.put(new JSONObject().put("path", request.path).put("range", String.valueOf(range)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        int from = range != null && range.matches("bytes=\\d+-") ? parseInt(range.substring(6, range.length() - 1)) : 0;
        if (from >= apk.length) {
            request.exchange.getResponseHeaders().set("Content-Range", "bytes */" + apk.length);
            request.reply(416, "text/plain", "");
            return;
        }
        request.exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (range != null) {
            request.exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        }
        request.exchange.sendResponseHeaders(range != null ? 206 : 200, apk.length - from);
        try (OutputStream out = request.exchange.getResponseBody()) {
            for (int at = from; at < apk.length; at += 8192) {
                out.write(apk, at, Math.min(8192, apk.length - at));
                out.flush();
                if (range != null) {
                    Thread.sleep(50);
                }
            }
        } catch (IOException | InterruptedException stopped) {
            // the client stopped reading
        }
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The pay page: its one link leads to the return URL with the order number. Nothing here pays. */
    private void payPage(StandInServer.Request request) throws IOException, JSONException {
        String orderno = request.param("orderno");
        if (empty(orderno)) {
            request.reply(400, "text/plain", "no order");
            return;
        }
        request.reply(200, "text/html; charset=utf-8", "<html><body><p>" + request.param("price") + " "
                + request.param("pricetitle") + "</p><a href=\"" + CALLBACK_URL + "?orderno=" + orderno
                + "\">pay</a></body></html>");
    }

    private static void error(StandInServer.Request request, int error, String msg) throws IOException, JSONException {
        request.json(new JSONObject().put("status", 400).put("error", error).put("errorMsg", msg).toString());
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
