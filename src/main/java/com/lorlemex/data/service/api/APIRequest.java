/*
 * Holds one named server call and its argument map. It serializes the call as a single-key JSON
 * object whose key is the name and whose value is the Gson form of the map. Subclasses pass the
 * name to the constructor and fill args; BatchRequest and DataSetsRequest replace toJSON.
 */
package com.lorlemex.data.service.api;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Generalized API call to the back-end server
 */
public class APIRequest {

    String name;
    /**
     * Subclasses write to this map directly, and getArgs hands out this same map.
     */
    HashMap<String, Object> args = new HashMap<String, Object>();

    public APIRequest() {
    }

    public APIRequest(String name) {
        this();
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * requestID is kept inside args, so it is sent along with the other arguments.
     */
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
     * For example, name "getCategories" with args {modifiedFrom=5} gives {"getCategories":
     * {"modifiedFrom":5}}.
     */
    public String toJSON() {
        Gson gson = new Gson();
        StringBuilder json = new StringBuilder()
                        .append('{')
                        .append('"')
                        .append(name)
                        .append('"')
                        .append(':')
                        .append(' ')
                        .append(gson.toJson(args))
                        .append('}');
        return json.toString();
    }

}
