package com.intuit.intuitappshelllib.extensions;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * One extension of the shell configuration: its type (the key under "extensions", e.g.
 * "webSessions") and the JSON entries given for it.
 */
public class Extension {
    private final String type;
    private final List<JsonObject> data;

    public Extension(String type, List<JsonObject> data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public List<JsonObject> getData() {
        return data;
    }
}
