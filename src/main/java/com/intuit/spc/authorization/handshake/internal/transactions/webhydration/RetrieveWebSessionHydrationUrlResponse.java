/*
 * Parses the access server's JSON reply, decoded as UTF-8, and keeps the URL read from its "url"
 * member. The constructor either sets url or throws, so getUrl only ever returns a parsed value.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.webhydration;

import com.intuit.spc.authorization.handshake.internal.Logger;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrieveWebSessionHydrationUrlResponse {

    private URL url;

    public RetrieveWebSessionHydrationUrlResponse(byte[] content) throws Exception {

        String contentText = new String(content, "UTF8");

        try {
            // Create a JSON object from the response content.
            JSONObject contentJsonObject = new JSONObject(contentText);

            // Parse and save the URL.
            String urlString = contentJsonObject.optString("url");
            // optString returns an empty string when "url" is missing, so new URL throws
            // MalformedURLException, which is not a JSONException and propagates without the log
            // line.
            url = new URL(urlString);
        }
        catch (JSONException ex) {
            // Malformed JSON is logged with the class name and then rethrown unchanged.
            Logger.getInstance().logError(String.format("%s: Failed to parse server response! Exception:%s", this.getClass().getSimpleName(), ex.toString()));
            throw ex;
        }
    }

    public URL getUrl() {
        return url;
    }
}
