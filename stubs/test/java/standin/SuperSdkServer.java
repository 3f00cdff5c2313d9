/*
 * Stand-in for the super SDK's server (cn.mibetia.supersdk), not the real one. Every SDK POST comes to /super with its
 * protocol number under "protocol" (config.PostDispatcher); the pay centre serves the pay page. Apps are known by
 * appId with their packet id and sign key (the manifest's settings); each call is checked and answered from the request,
 * and recorded: GET /super/records lists them, oldest first.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class SuperSdkServer implements StandInServer.Route {
    static final String URL = "http://interface.supersdk.vendor.example/super";
    /** The pay success prefix the init reply hands out (AliPayActivity's return URL). */
    static final String CALLBACK_URL = "http://dev.paycenter.vendor.example/SuperSDK-Interface/return";
    /** appId → packet id and sign key. */
    private static final Map<String, String[]> APPS = new HashMap<>();

    static {
        APPS.put("1001", new String[] {"1001001", "cok-xg-sign-key"});
    }

    private final JSONArray records = new JSONArray();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    @Override
    public synchronized void handle(StandInServer.Request request) throws IOException {
        try {
            serve(request);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(StandInServer.Request request) throws IOException, JSONException {
        if ("/super/records".equals(request.path)) {
            request.json(records.toString());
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
        } else if (!md5(request.param("appid") + app[0] + app[1]).equals(request.param("sign"))) {
            error(request, 403, "bad sign");
        } else {
            JSONObject reply = new JSONObject().put("status", 200).put("content", "").put("url", URL)
                    .put("callbackurl", CALLBACK_URL).put("updateflag", 0).put("tu", 1).put("ot", 1)
                    .put("currency", "CNY").put("st", 3);
            for (String flag : new String[] {"rate", "logflag", "itx", "buoyflag", "notice", "ad", "customamtflag"}) {
                reply.put(flag, 0);
            }
            for (String text : new String[] {"updateurl", "tipinfo", "merid", "unionappid", "unionappkey", "nc", "nt",
                    "gpurl", "ap", "ak", "knurl"}) {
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
                    .put("content", "120030".equals(protocol) ? md5(appid + openid).substring(0, 12) : "")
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
        request.json(new JSONObject().put("status", 200).put("content", code).toString());
    }

    private void bindRole(StandInServer.Request request) throws IOException, JSONException {
        String code = codes.get(request.param("phone"));
        if (code == null || !code.equals(request.param("code"))) {
            error(request, 400, "验证码错误");
        } else {
            codes.remove(request.param("phone"));
            request.json(new JSONObject().put("status", 200).toString());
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

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
