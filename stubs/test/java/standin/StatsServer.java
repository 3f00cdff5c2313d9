/*
 * Stand-in for the stats server that com.xiaomi.migamechannel reports to (not the real server). GET /report?code=
 * decodes the report (URL-safe Base64 with '.' for '=', UTF-8 JSON) and records it; GET /reports lists what it recorded,
 * oldest first, as a JSON array.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class StatsServer implements StandInServer.Route {
    private final JSONArray reports = new JSONArray();

    @Override
    public synchronized void handle(StandInServer.Request request) throws IOException {
        if ("/reports".equals(request.path)) {
            request.json(reports.toString());
            return;
        }
        String code = request.param("code");
        JSONObject report;
        try {
            byte[] json = Base64.getUrlDecoder().decode(code.replace('.', '='));
            report = new JSONObject(new String(json, StandardCharsets.UTF_8));
        } catch (Exception e) {
            request.reply(400, "text/plain", "bad report: " + code);
            return;
        }
        reports.put(report);
        request.reply(200, "text/plain", "recorded");
    }
}
