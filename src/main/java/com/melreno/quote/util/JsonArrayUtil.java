/*
 * Copies a JSONArray without its first element. An empty or one-element source gives an empty
 * array, and the source is left unchanged.
 */
package com.melreno.quote.util;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayUtil {

    /**
     * 返回去掉第一个元素后的JsonArray
     * @param source
     * @return
     * @throws JSONException
     */
    public static JSONArray dropFirst(JSONArray source) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 1; i < source.length(); i++) {
            result.put(source.get(i));
        }
        return result;
    }
}
