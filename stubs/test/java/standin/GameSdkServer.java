/*
 * Stand-in for the game SDK's server (com.game.sdk, host admin.gamesdk.example), not the real server. Each call of
 * com.game.sdk.util.GetDataImpl is a POST of JSON to /sdkapi/<call>.php, answered from what the stand-in was told:
 * players are those registered here (with the device they registered from), a wrong password is refused; a billing
 * stand-in: a player has no platform coins and an order stays unpaid unless a test's own call says otherwise
 * (GET /sdkapi/test/coins.php?name=&amount=, /sdkapi/test/settle.php?order=&state=1 paid|2 failed).
 * GET /sdkapi/online.php lists the players logged in; /sdkapi/bankpay.php?order= is the bank's pay page of an order;
 * /sdkfloat/user.php, gift.php, kefu.php are the float menu's pages. Its catalogue holds two games, each with a
 * gift: /icon/<id>.png and /download/<id>.apk are made from the id (the APK with Content-Length and Range).
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class GameSdkServer implements StandInServer.Route {
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Map<String, String> devices = new LinkedHashMap<>();
    private final Set<String> online = new LinkedHashSet<>();
    private final Map<String, Integer> coins = new LinkedHashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private static final String[][] GAMES = {{"1001", "王者之城", "新手礼包", "金币x1000，体力x50"}, {"1002", "龙之谷", "VIP礼包", "钻石x100"}};
    private static final String BASE = "http://admin.gamesdk.example";

    @Override
    public synchronized void handle(StandInServer.Request request) throws IOException {
        String call = request.path.replaceFirst("^/sdkapi/", "").replaceFirst("\\.php$", "");
        if (call.startsWith("/icon/") || call.startsWith("/download/")) {
            file(request, call);
            return;
        }
        if (call.startsWith("/sdkfloat/")) {
            floatPage(request, call.substring(10));
            return;
        }
        if ("test/coins".equals(call)) {
            coins.put(request.param("name"), Integer.parseInt(request.param("amount")));
            request.reply(200, "text/plain", "coins of " + request.param("name") + ": " + request.param("amount"));
            return;
        }
        if ("test/settle".equals(call) || "bankpay".equals(call)) {
            JSONObject order = orders.get(request.param("order"));
            if (order == null) {
                request.reply(404, "text/plain", "no such order: " + request.param("order"));
            } else if ("bankpay".equals(call)) {
                request.reply(200, "text/html; charset=utf-8", "<html><body>银联支付 订单 " + request.param("order")
                        + " 金额 " + order.optInt("amount") + "<button onclick=\"ttw_w.closeWindow()\">完成</button></body></html>");
            } else {
                try {
                    order.put("state", Integer.parseInt(request.param("state")));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                request.reply(200, "text/plain", "order " + request.param("order") + " state " + request.param("state"));
            }
            return;
        }
        if ("agreement".equals(call)) {
            request.reply(200, "text/html; charset=utf-8", "<html><body>用户协议：游戏账号归注册者本人使用。</body></html>");
            return;
        }
        if ("online".equals(call)) {
            request.json(new JSONArray(online).toString());
            return;
        }
        JSONObject in;
        try {
            in = new JSONObject(request.text());
        } catch (JSONException e) {
            request.reply(400, "text/plain", "not JSON: " + request.text());
            return;
        }
        try {
            request.json(answer(call, in));
        } catch (JSONException e) {
            request.reply(400, "text/plain", String.valueOf(e));
        }
    }

    private String answer(String call, JSONObject in) throws JSONException {
        switch (call) {
            case "login": {
                String name = in.optString("a");
                if (!passwords.containsKey(name) || !passwords.get(name).equals(in.optString("b"))) {
                    return new JSONObject().put("a", 2).put("e", "").put("g", "用户名或密码错误").toString();
                }
                return loggedIn(name, in);
            }
            case "register": {
                String name = in.optString("a");
                if (passwords.containsKey(name)) {
                    return new JSONObject().put("a", 2).put("e", "").put("g", "该账号已被注册").toString();
                }
                passwords.put(name, in.optString("b"));
                devices.put(name, in.optString("e"));
                return loggedIn(name, in);
            }
            case "onekey": {
                String name;
                int n = passwords.size() + 1;
                do {
                    name = String.format("ttw%06d", n++);
                } while (passwords.containsKey(name));
                return new JSONObject().put("a", 1).put("b", name).toString();
            }
            case "accounts": {
                JSONArray data = new JSONArray();
                for (Map.Entry<String, String> user : devices.entrySet()) {
                    if (user.getValue().equals(in.optString("b"))) {
                        data.put(new JSONObject().put("a", user.getKey()).put("b", passwords.get(user.getKey())));
                    }
                }
                return data.length() == 0 ? "" : new JSONObject().put("code", 1).put("data", data).put("msg", "").toString();
            }
            case "logout":
                online.remove(in.optString("a"));
                return new JSONObject().put("a", 1).toString();
            case "ttb":
                return new JSONObject().put("a", coins.getOrDefault(in.optString("b"), 0)).toString();
            case "ttbpay": {
                String name = in.optString("f");
                int amount = in.getInt("b");
                boolean paid = amount > 0 && coins.getOrDefault(name, 0) >= amount;
                if (paid) {
                    coins.put(name, coins.get(name) - amount);
                }
                String id = order(name, amount, "平台币支付", in.optString("l"), paid ? 1 : 2);
                return new JSONObject().put("a", paid ? 1 : 2).put("b", in.optString("j")).put("d", id)
                        .put("c", paid ? "" : "平台币余额不足").toString();
            }
            case "order": {
                if (!passwords.containsKey(in.optString("e")) || in.optInt("b") <= 0) {
                    return new JSONObject().put("a", 2).put("c", "订单信息有误").toString();
                }
                String id = order(in.optString("e"), in.getInt("b"), in.optString("a"), in.optString("g"), 0);
                return new JSONObject().put("a", 1).put("b", in.optString("f")).put("d", id).toString();
            }
            case "orderstate": {
                JSONObject order = orders.get(in.optString("a"));
                return order == null ? new JSONObject().put("a", 2).put("b", "没有该订单").toString()
                        : new JSONObject().put("a", order.getInt("state")).toString();
            }
            case "gifts": {
                JSONArray gifts = new JSONArray();
                for (int i = 0; i < GAMES.length; i++) {
                    gifts.put(new JSONObject().put("a", GAMES[i][2]).put("b", BASE + "/icon/" + GAMES[i][0] + ".png")
                            .put("c", GAMES[i][1] + "：" + GAMES[i][3]).put("d", i + 1).put("e", Integer.parseInt(GAMES[i][0])));
                }
                return gifts.toString();
            }
            case "giftcode": {
                int gift = in.optInt("b");
                if (gift < 1 || gift > GAMES.length || !passwords.containsKey(in.optString("c"))) {
                    return new JSONObject().put("a", "").put("b", "").toString();
                }
                String code = StandInServer.md5(in.optString("c") + "&" + gift).substring(0, 12).toUpperCase();
                return new JSONObject().put("a", BASE + "/download/" + GAMES[gift - 1][0] + ".apk").put("b", code).toString();
            }
            case "game":
                for (String[] game : GAMES) {
                    if (game[0].equals(in.optString("b"))) {
                        return new JSONObject().put("c", game[0]).put("d", game[1]).put("e", game[1] + "：" + game[3])
                                .put("g", apk(game[0]).length / 1024 + "KB").put("h", "1.0." + game[0].charAt(3))
                                .put("i", BASE + "/icon/" + game[0] + ".png").put("j", BASE + "/download/" + game[0] + ".apk").toString();
                    }
                }
                return "{}";
            case "orders": {
                java.util.List<JSONObject> mine = new java.util.ArrayList<>();
                for (JSONObject order : orders.values()) {
                    if (order.getString("name").equals(in.optString("b")) && order.getInt("state") == in.optInt("c")) {
                        mine.add(0, order);
                    }
                }
                JSONArray page = new JSONArray();
                int from = (Math.max(in.optInt("d"), 1) - 1) * 10;
                for (int i = from; i < Math.min(from + 10, mine.size()); i++) {
                    JSONObject order = mine.get(i);
                    page.put(new JSONObject().put("a", order.get("id")).put("b", order.get("productName"))
                            .put("c", order.get("amount")).put("d", order.get("payType"))
                            .put("e", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(order.getLong("time") * 1000))));
                }
                return page.toString();
            }
            case "contact": {
                int n = Math.abs(in.optString("a").hashCode());
                return new JSONObject().put("a", "400-" + (1000000 + n % 9000000)).put("b", String.valueOf(10000000 + n % 90000000)).toString();
            }
            default:
                throw new JSONException("no such call: " + call);
        }
    }

    private String order(String name, int amount, String payType, String productName, int state) throws JSONException {
        String id = "TTW" + System.currentTimeMillis() + String.format("%04d", orders.size() + 1);
        orders.put(id, new JSONObject().put("id", id).put("name", name).put("amount", amount).put("payType", payType)
                .put("productName", productName).put("time", System.currentTimeMillis() / 1000).put("state", state));
        return id;
    }

    /** A game's APK: bytes made from its id. */
    private static byte[] apk(String id) {
        byte[] bytes = new byte[200 * 1024 + id.hashCode() % 1000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31 + id.charAt(i % id.length()));
        }
        return bytes;
    }

    private void file(StandInServer.Request request, String path) throws IOException {
        String id = path.replaceFirst("^/(icon|download)/", "").replaceFirst("\\.(png|apk)$", "");
        if (path.startsWith("/icon/")) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    image.setRGB(x, y, id.hashCode() * (x + 1) * (y + 1));
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            request.reply(200, "image/png", png.toByteArray());
            return;
        }
        byte[] bytes = apk(id);
        String range = request.header("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("^bytes=(\\d+)-.*$", "$1"));
        if (from >= bytes.length) {
            request.reply(416, "text/plain", "range not satisfiable");
            return;
        }
        if (from > 0) {
            request.exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        request.reply(from > 0 ? 206 : 200, "application/vnd.android.package-archive", java.util.Arrays.copyOfRange(bytes, from, bytes.length));
    }

    private void floatPage(StandInServer.Request request, String page) throws IOException {
        String name = request.param("username");
        String body;
        if ("user".equals(page) && passwords.containsKey(name)) {
            body = "用户中心：" + name + "，平台币 " + coins.getOrDefault(name, 0);
        } else if ("gift".equals(page) && passwords.containsKey(name)) {
            body = "礼包中心：" + name + " 的礼包";
        } else if ("kefu".equals(page)) {
            body = "客服中心：有问题请联系客服";
        } else {
            request.reply(404, "text/plain", "no such page or player: " + page + " " + name);
            return;
        }
        request.reply(200, "text/html; charset=utf-8", "<html><body>" + body + "</body></html>");
    }

    private String loggedIn(String name, JSONObject in) throws JSONException {
        online.add(name);
        long time = System.currentTimeMillis() / 1000;
        return new JSONObject().put("a", 1).put("b", name).put("c", passwords.get(name))
                .put("d", StandInServer.md5(name + "&" + time + "&" + in.optString("g"))).put("e", time)
                .put("f", StandInServer.md5(name + "&" + in.optString("f"))).put("g", "").toString();
    }
}
