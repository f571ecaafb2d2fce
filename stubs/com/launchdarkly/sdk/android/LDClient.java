// Stand-in for com.launchdarkly.sdk.android.LDClient (LaunchDarkly feature-flag SDK, not served at a fitting version): no flag
// service is reached. The flags are evaluated from a local flag data file in LaunchDarkly's file data format, named by the
// setting (system property) "launchdarkly.flagsFile": {"flagValues": {key: value}, "flags": {key: {"on", "variations",
// "offVariation", "fallthrough": {"variation"}}}}. A flag the file lacks, or a value of another type than asked for, answers
// the caller's fallback, as the SDK does for an unknown flag, a wrong type, or while offline with nothing stored.
package com.launchdarkly.sdk.android;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

public class LDClient {
    public static final String FLAGS_FILE_SETTING = "launchdarkly.flagsFile";

    private static final LDClient sInstance = new LDClient();

    private LDClient() {
    }

    public static LDClient get() {
        return sInstance;
    }

    public boolean boolVariation(String flagKey, boolean fallback) {
        Object value = evaluate(flagKey);
        return value instanceof Boolean ? (Boolean) value : fallback;
    }

    public int intVariation(String flagKey, int fallback) {
        Object value = evaluate(flagKey);
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    public String stringVariation(String flagKey, String fallback) {
        Object value = evaluate(flagKey);
        return value instanceof String ? (String) value : fallback;
    }

    /** The flag's value for this client, or null when the file has no such flag or no value for it. */
    private Object evaluate(String flagKey) {
        String path = System.getProperty(FLAGS_FILE_SETTING);
        if (path == null || !new File(path).isFile()) return null;
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            JSONObject values = data.optJSONObject("flagValues");
            if (values != null && values.has(flagKey)) return values.get(flagKey);
            JSONObject flags = data.optJSONObject("flags");
            JSONObject flag = flags == null ? null : flags.optJSONObject(flagKey);
            if (flag == null) return null;
            // An off flag serves its off variation; an on flag (no targets or rules for a client without a user) its fallthrough.
            JSONObject fallthrough = flag.optJSONObject("fallthrough");
            int index = !flag.optBoolean("on") ? flag.optInt("offVariation", -1) : fallthrough == null ? -1 : fallthrough.optInt("variation", -1);
            JSONArray variations = flag.optJSONArray("variations");
            return variations == null || index < 0 || index >= variations.length() ? null : variations.get(index);
        } catch (Exception e) {
            return null; // an unreadable file holds no flags
        }
    }
}
