package com.lorlemex.core.service.api;

import org.json.JSONObject;

/**
 * Holds a response json that has not been parsed yet.
 */
public class UnparsedResponse
{
    /**
     * Holds the given object by reference, so later changes to it show through getJson.
     */
    JSONObject json;

    public JSONObject getJson()
    {
        return json;
    }

    public void setJson(JSONObject json)
    {
        this.json = json;
    }

    /**
     * @param json the json for later parsing.
     */
    public UnparsedResponse(JSONObject json)
    {
        this.json = json;
    }
}
