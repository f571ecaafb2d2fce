package com.intuit.intuitappshelllib.bridge;

import com.intuit.intuitappshelllib.Logger;
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Parses the JSON strings that web widgets send over the bridge.
 */
public final class BridgeUtils {

    private static final String TAG = "BridgeUtils";

    private BridgeUtils() {
    }

    /**
     * @param message a JSON string.
     * @return the parsed object, or null when the string is null or not a JSON object.
     */
    public static JSONObject parseBridgeMessage(String message) {
        if (message == null) {
            return null;
        }
        try {
            return new JSONObject(message);
        } catch (JSONException e) {
            Logger.logError(TAG, "Unable to parse bridge message: " + e.getMessage());
            return null;
        }
    }

    /**
     * Builds a {@link BridgeMessage} from the category, command, callbackID, payload and context
     * members of the given object. A missing member is left null (or empty, for the maps).
     */
    public static BridgeMessage populateBridgeMessage(JSONObject jsonObject) {
        BridgeMessage message = new BridgeMessage();
        message.category = optString(jsonObject, "category");
        message.command = optString(jsonObject, "command");
        message.callbackID = optString(jsonObject, "callbackID");
        JSONObject payload = jsonObject.optJSONObject("payload");
        if (payload != null) {
            message.payload = toMap(payload);
        }
        JSONObject context = jsonObject.optJSONObject("context");
        if (context != null) {
            message.context = toMap(context);
        }
        return message;
    }

    /**
     * @param json a JSON object string.
     * @return its members, each value in its string form; empty when the string does not parse.
     */
    public static Map<String, Object> populateMap(String json) {
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject = parseBridgeMessage(json);
        if (jsonObject == null) {
            return map;
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.opt(key);
            if (value != null && value != JSONObject.NULL) {
                map.put(key, value.toString());
            }
        }
        return map;
    }

    /**
     * Copies the value under key from source into target, when source has one.
     */
    public static void populateErrorInfo(String key, Map<String, Object> source, Map<String, Object> target) {
        if (source != null && source.get(key) != null) {
            target.put(key, source.get(key));
        }
    }

    private static String optString(JSONObject jsonObject, String key) {
        Object value = jsonObject.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    private static Map<String, Object> toMap(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.opt(key);
            map.put(key, value == JSONObject.NULL ? null : value);
        }
        return map;
    }
}
