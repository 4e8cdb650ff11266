/*
 * Parses a reply body once, in the constructor, and keeps the raw text, the result part and the
 * data element. Callers test isSuccess, then read data as one typed object or as a list through
 * the shared Gson instance.
 */
package minovik.android.network;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The server's reply envelope: {"result":{"code":200,"msg":"..."},"data":object or array}.
 * A body that is not a JSON object leaves result null, so isSuccess is false.
 */
public class ResponseMessage {
    private static final Gson gson = new Gson();

    private final String response;
    private Result result;
    private JsonElement dataJson;

    public ResponseMessage(String json) {
        this.response = json;
        // Parse errors are caught, so construction does not fail on malformed text; result and
        // data stay null.
        try {
            JsonElement root = JsonParser.parseString(json);
            if (root.isJsonObject()) {
                JsonObject object = root.getAsJsonObject();
                JsonElement resultJson = object.get("result");
                // A result that is missing or is not an object leaves result null.
                if (resultJson != null && resultJson.isJsonObject()) {
                    result = gson.fromJson(resultJson, Result.class);
                }
                dataJson = object.get("data");
            }
        } catch (RuntimeException e) {
            // not JSON: no result, no data
        }
    }

    public boolean isSuccess() {
        // A result object without a code field parses to 0, which only matches if ResultCode.OK is
        // 0.
        return result != null && result.getCode() == ResultCode.OK;
    }

    public Result getResult() {
        return result;
    }

    /**
     * The raw body text.
     */
    public String getResponse() {
        return response;
    }

    public JsonElement getDataJson() {
        return dataJson;
    }

    /**
     * Replaces the data element after parsing; both typed getters read whatever is set last.
     */
    public void setDataJson(JsonElement dataJson) {
        this.dataJson = dataJson;
    }

    /**
     * data as one object, or null when there is none.
     */
    public <T> T getSimpleData(Class<T> clazz) {
        if (dataJson == null || dataJson.isJsonNull()) {
            return null;
        }
        // If data does not fit the class, Gson throws, and nothing here catches it.
        return gson.fromJson(dataJson, clazz);
    }

    /**
     * data as a list; empty, never null, when data is absent or not an array.
     */
    public <T> List<T> getListData(Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        if (dataJson != null && dataJson.isJsonArray()) {
            for (JsonElement element : dataJson.getAsJsonArray()) {
                // Each element is converted on its own, so one element that does not fit stops the
                // whole list with an exception.
                list.add(gson.fromJson(element, clazz));
            }
        }
        return list;
    }

    public static class Result {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
