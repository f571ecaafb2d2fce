/*
 * Parses the UTF-8 JSON body returned when a client is activated and keeps its client_id and
 * client_secret strings, which ActivateClientTransaction reads through the two getters.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.activateclient;

import com.intuit.spc.authorization.handshake.internal.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents the response from activate client.
 */

public class ActivateClientResponse {

  private String mClientId;
  private String mClientSecret;

  public ActivateClientResponse(byte[] responseContent) {
    try {
      String responseContentText = new String(responseContent, "UTF8");
      JSONObject jsonObject = new JSONObject(responseContentText);
      // optString gives an empty string for a missing key, while a decoding or parse failure is
      // only logged and leaves both fields null, so callers must treat null and empty alike.
      mClientId = jsonObject.optString("client_id");
      mClientSecret = jsonObject.optString("client_secret");
    } catch (JSONException | UnsupportedEncodingException e) {
      Logger.getInstance().logError(getClass().getSimpleName() + ": Failed to parse server response! Exception:" + e.toString());
    }
  }

  public String getClientId() {
    return mClientId;
  }

  public String getClientSecret() {
    return mClientSecret;
  }
}
