/*
 * Posts {"flow":"user-sign-in"} to v1/users/me/check_contact_info_status using the client's
 * current authorization headers. Nothing is read from the reply: 200 or 204 is success, and any
 * transport error or other status is handed to the base error handler.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.checkcontactinfo;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException;
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.transactions.BaseAuthorizationTransaction;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An authorization transaction for check_contact_info_status.
 */

public class CheckContactInfoStatusTransaction extends BaseAuthorizationTransaction {

  public CheckContactInfoStatusTransaction(AuthorizationClient authorizationClient) {
    super(authorizationClient);
  }

  @Override
  public HttpClient.Request generateRequest(URL identityServerBaseUrl) throws IntuitAuthorizationException, MalformedURLException, JSONException, UnsupportedEncodingException {
    URL url = new URL(identityServerBaseUrl.toString() + "v1/users/me/check_contact_info_status");

    // The headers come from checkAuthorization, the likely source of the declared
    // IntuitAuthorizationException. The returned map then gets Content-Type added in place.
    Map<String, String> headers = getAuthorizationClient().checkAuthorization().getWebRequestAuthorizationHeaders();
    headers.put("Content-Type", "application/json");

    JSONObject jsonObject = new JSONObject();
    jsonObject.put("flow", "user-sign-in");
    byte[] body = jsonObject.toString().getBytes();

    return new HttpClient.Request("CheckContactInfoStatusRequest", url, HttpClient.Request.Method.POST, headers, body);
  }

  @Override
  public void handleResponse(HttpClient.Response response) throws NetworkCommunicationException {
    // && binds tighter than ||, so this reads as an error, or a status that is neither 200 nor
    // 204.
    if (response.getError() != null || (response.getStatusCode() != 200 ) && response.getStatusCode() != 204) {
      super.handleResponseError(response);
    }
  }
}
