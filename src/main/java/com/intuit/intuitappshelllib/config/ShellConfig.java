/*
 * Reads AppShellConfig.json from the app's assets on construction and parses it with Gson into a
 * static field shared by every instance, so each new ShellConfig replaces the previous result.
 */
package com.intuit.intuitappshelllib.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.intuit.intuitappshelllib.util.AppShellFileUtil;

public class ShellConfig {

    private static ShellConfigJSON mShellConfigProperties;

    public ShellConfig() {
        String configData = AppShellFileUtil.readFileFromAssets("", "AppShellConfig.json", ConfigManager.getInstance().getAppContext());
        mShellConfigProperties =  parseAppShellConfigJSON(configData);
    }

    public static ShellConfigJSON parseAppShellConfigJSON(String specJsonString) {
        Gson gson = new Gson();
        ShellConfigJSON shellConfigJSON = null;
        // Malformed JSON is swallowed and yields null, as does null input, so callers must handle
        // a null result.
        try {
            shellConfigJSON = gson.fromJson(specJsonString, ShellConfigJSON.class);

        } catch (JsonSyntaxException jsonSyntaxException) {
        } catch (JsonParseException parseException) {
        }
        return shellConfigJSON;
    }


}
