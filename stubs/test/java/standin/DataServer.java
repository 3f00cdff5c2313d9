/*
 * Stand-in for the channel SDK's data server (data.xg.example; not the real server). POST /collect takes a batch as
 * CacheFileUtils sends it: the head's JSON with ,"datasource":"client","content":[records] in place of its last brace,
 * plain text whatever its Content-Encoding header says. It checks that content is an array, records each record and
 * answers 200 success; an unparsable batch gets 400. GET /records lists the records, oldest first, as a JSON array.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

final class DataServer implements StandInServer.Route {
    private final JSONArray records = new JSONArray();

    @Override
    public synchronized void handle(StandInServer.Request request) throws IOException {
        if ("/records".equals(request.path)) {
            request.json(records.toString());
            return;
        }
        if (!"/collect".equals(request.path) || !"POST".equals(request.method)) {
            request.reply(404, "text/plain", "no such endpoint: " + request.method + " " + request.path);
            return;
        }
        JSONArray content;
        try {
            content = new JSONObject(request.text()).getJSONArray("content");
        } catch (JSONException e) {
            request.reply(400, "text/plain", "bad batch: " + e.getMessage());
            return;
        }
        for (int i = 0; i < content.length(); i++) {
            records.put(content.opt(i));
        }
        request.reply(200, "text/plain", "success");
    }
}
