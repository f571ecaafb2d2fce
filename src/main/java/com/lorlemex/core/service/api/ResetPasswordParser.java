package com.lorlemex.core.service.api;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the "boolean" object of a reset password response into ResetPasswordData
 */
public class ResetPasswordParser extends BaseParser
{

    /**
     * Reads the nested "boolean" object and maps its fields onto ResetPasswordData by name; a
     * missing or non-object "boolean" throws JSONException.
     */
    @Override
    public Object onSuccess(JSONObject json) throws JSONException
    {
        // The object is turned back into text because Gson here binds from a JSON string, not from
        // an org.json object.
        String dataString = json.getJSONObject("boolean").toString();
        Gson gson  = new Gson();

        return gson.fromJson(dataString, ResetPasswordData.class);
    }
}
