// Stand-in for com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation (New Relic agent, not
// served by any registry): parses and prints as the JSONObject calls it replaced did.
package com.newrelic.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectInstrumentation {
    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
