/*
 * Converts a JSON object to a HashMap of its top-level keys and back. Values are stored as opt
 * returns them, so nested objects and arrays stay org.json types. Null input, non-map input and
 * any parse or put failure give null.
 */
package com.renbedor.sdk.parser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MapParser implements JsonMapper {

    @SuppressWarnings("unchecked")
    @Override
    public Object getObject(String json) {
        if (json == null)
            return null;

        Object map = null;
        try {
            map = new HashMap<String, Object>();
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keyIterator = jsonObject.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                ((Map<String, Object>) map).put(key, jsonObject.opt(key));
            }
        } catch (Exception e) {
            // ignore
            map = null;
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toJson(Object map) {
        if (map == null || !(map instanceof Map))
            return null;

        try {
            Map<String, Object> tempMap = (Map<String, Object>) map;
            JSONObject jsonObject = new JSONObject();
            // Each key is turned into a string with String.valueOf, and that string serves both as
            // the JSON name and for the map lookup.
            for (Object name : tempMap.keySet()) {
                String key = String.valueOf(name);
                jsonObject.put(key, tempMap.get(key));
            }
            return jsonObject.toString();
        } catch (Exception e) {
            // ignore
            return null;
        }
    }
}
