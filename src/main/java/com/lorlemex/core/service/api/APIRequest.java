/*
 * Names an API operation and keeps its arguments in a map; toJSON writes that map as the only
 * value under the operation name.
 */
package com.lorlemex.core.service.api;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class APIRequest {
    /**
     * Every argument, requestID included, lives in this map, and subclasses write to it directly.
     */
    HashMap<String, Object> args = new HashMap<String, Object>();
    String name;

    public APIRequest() {
    }

    public APIRequest(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRequestID() {
        return (String) args.get("requestID");
    }

    public void setRequestID(String requestID) {
        args.put("requestID", requestID);
    }

    public Map<String, Object> getArgs() {
        return args;
    }

    public void addParameter(String key, Object value) {
        args.put(key, value);
    }

    /**
     * Creates the json requests necessary for the api interface.
     */
    public String toJSON() {
        // For example, name getUserProfile with requestID r1 gives {"getUserProfile":
        // {"requestID":"r1"}}, with keys in HashMap iteration order.
        Gson gson = new Gson();
        StringBuilder sb = new StringBuilder("{");
        sb.append('"').append(name).append("\": ").append(gson.toJson(args)).append("}");

        return sb.toString();
    }
}
