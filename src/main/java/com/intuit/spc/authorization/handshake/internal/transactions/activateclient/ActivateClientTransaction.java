/*
 * Registers the app with the identity server and stores the client credentials it hands back.
 * generateRequest builds a form-encoded POST to oauth2/v1/clients carrying the app token and a
 * client context. handleResponse checks status, content type and content, parses the body with
 * ActivateClientResponse, and then writes client_id and client_secret into secure data. A
 * transport error or a non-200 status goes to the base class's error handler instead.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.activateclient;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientContext;
import com.intuit.spc.authorization.handshake.internal.BasicNameValuePair;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.URLEncodedUtils;
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.exception.SecureDataException;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataTransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.BaseAuthorizationTransaction;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Authorization transaction for activating client.
 */

public class ActivateClientTransaction extends BaseAuthorizationTransaction {

  public ActivateClientTransaction(AuthorizationClient authorizationClient) {
    super(authorizationClient);
  }

  @Override
  public HttpClient.Request generateRequest(URL identityServerBaseUrl)
      throws MalformedURLException, UnsupportedEncodingException {
    // The base URL is joined as plain text, so it needs a trailing slash: a base ending in
    // /identity/ yields /identity/oauth2/v1/clients.
    URL url = new URL(identityServerBaseUrl.toString() + "oauth2/v1/clients");

    Map<String, String> headers = new HashMap<>();
    headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

    List<BasicNameValuePair> paramList = new ArrayList<>();
    paramList.add(new BasicNameValuePair("x_app_token", getAuthorizationClient().getAppToken()));

    // The client context text comes from AuthorizationClientContext and is sent next to the app
    // token as x_client_context.
    final AuthorizationClientContext.GenerateAndSaveResponse generateResponse = AuthorizationClientContext.generateAndSaveIfNeeded(getAndroidContext());
    paramList.add(new BasicNameValuePair("x_client_context", generateResponse.clientContextText));

    // The pairs become a body such as x_app_token=...&x_client_context=..., encoded as UTF-8 to
    // match the charset declared in Content-Type.
    String payload = URLEncodedUtils.INSTANCE.format(paramList);
    byte[] postData = payload.getBytes("UTF-8");

    return new HttpClient.Request("ActivateClient", url, HttpClient.Request.Method.POST, headers, postData);
  }

  @Override
  public void handleResponse(final HttpClient.Response response)
      throws NetworkCommunicationException, SecureDataException {
    // The return stops parsing if the base error handler comes back without throwing.
    if (response.getError() != null || (response.getStatusCode() != 200)) {
      super.handleResponseError(response);
      return;
    }

    validateResponseContentTypeIsJsonUtf8(response.getHeaders());
    validateResponseContent(response.getHeaders(), response.getContent());

    final ActivateClientResponse activateClientResponse = new ActivateClientResponse(response.getContent());

    // The order of checks picks the exception: both values missing is reported as unexpected
    // content, with the raw body logged, while a single missing value names the absent field. Null
    // and empty both count as missing, which also covers a failed parse.
    if (!validString(activateClientResponse.getClientId()) && !validString(activateClientResponse.getClientSecret())) {
      Logger.getInstance().logError(String.format("Unexpected response content received: '%s'.", response.getContentText()));

      throw NetworkCommunicationException.createUnexpectedContentException(getAndroidContext());
    } else if (!validString(activateClientResponse.getClientId())) {
      throw NetworkCommunicationException.createMissingResponseValueException("client_id");
    } else if (!validString(activateClientResponse.getClientSecret())) {
      throw NetworkCommunicationException.createMissingResponseValueException("client_secret");
    }

    // Both setters run inside one asynchronous secure-data transaction, so handleResponse can
    // return before the credentials are stored.
    getSecureData().transactionAsync(new Function1<SecureDataTransaction, Unit>() {
      @Override
      public Unit invoke(SecureDataTransaction transaction) {
        transaction.setClientId(activateClientResponse.getClientId());
        transaction.setClientSecret(activateClientResponse.getClientSecret());

        return Unit.INSTANCE;
      }
    });
  }

  private boolean validString(String value) {
    return value != null && value.length() > 0;
  }
}
