/*
 * Reads the compliant flag from a UTF-8 JSON server reply, defaulting to false when the key is
 * absent.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.checkauthcompliance;

import com.intuit.spc.authorization.handshake.internal.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAuthComplianceResponse {
  private boolean mIsCompliant = false;

  public CheckAuthComplianceResponse(byte[] responseContent) throws Exception {
    String responseContentText = new String(responseContent, "UTF8");
    // A JSON error is logged and rethrown, so no object is built from unparseable content.
    try {
      JSONObject jsonObject = new JSONObject(responseContentText);
      mIsCompliant = jsonObject.optBoolean("compliant", false);
    } catch (JSONException exc) {
      Logger.getInstance().logError(this.getClass().getSimpleName() + ": Failed to parse server response! Exception:" + exc.toString());
      throw exc;
    }
  }

  public boolean isCompliant() {
    return mIsCompliant;
  }
}
