/*
 * Delivers a promise outcome to the callback registered under a string ID in one static map shared
 * by all callers. resolve passes the result with a null error and reject passes it with the error
 * string "Error"; an ID with no callback is ignored.
 */
package com.intuit.intuitappshelllib;

import java.util.HashMap;
import java.util.Map;

public class SampleWebPromiseHelper {

    private static Map<String, ISamplePromiseCallback> callbackMap = new HashMap<>();

    private static String FUNCTION_CALL_STR = "functionCallStr";

    public static void resolve(String callbackID, Object result) {
        ISamplePromiseCallback callback = callbackMap.get(callbackID);
        if (callback != null) {
            callback.callback(result, null);
        }
    }

    public static void reject(String callbackID, Object result) {
        ISamplePromiseCallback callback = callbackMap.get(callbackID);
        if (callback != null) {
            callback.callback(result, "Error");
        }
    }

}
