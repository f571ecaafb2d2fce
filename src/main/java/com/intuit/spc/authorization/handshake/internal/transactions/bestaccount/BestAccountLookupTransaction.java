/*
 * Asks the identity server which account the signed-in user should use. It posts the username and
 * offering id to v1/users/me/select_accounts with a bearer token and risk-profiling headers.
 * handleResponse stores the outcome as a BestAccountResponse that getResponse returns, and it
 * substitutes an empty JSON object when there is no body or the call failed. The offering id is
 * the client's own unless the testing configuration supplies an override.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.bestaccount;

import androidx.annotation.NonNull;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.TestingConfiguration;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.transactions.BaseAuthorizationWithRiskProfilingTransaction;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents an authorization transaction for recommending an account.
 */

public class BestAccountLookupTransaction extends BaseAuthorizationWithRiskProfilingTransaction {

  private String mNamespaceId;
  private String mAccessToken;
  private String mUserId;
  /**
   * Null from construction until handleResponse assigns it.
   */
  private BestAccountResponse mResponse;

  public BestAccountLookupTransaction(AuthorizationClient authorizationClient, @NonNull String activationToken, String scope, String accessToken, String namespaceId, String userId) {
    super(authorizationClient, activationToken, scope);
    setAccessToken(accessToken);
    setNamespaceId(namespaceId);
    setUserId(userId);
    setResponse(null);
  }

  @Override
  public void handleResponse(HttpClient.Response response) throws NetworkCommunicationException {
    // Both 200 and 204 count as success. For any other status, an empty-object response is stored
    // before the error handler runs, so getResponse is non-null even when the logged exception is
    // rethrown. If the handler returns instead, processing continues with the body below.
    if (response.getError() != null || (response.getStatusCode() != 200 && response.getStatusCode() != 204)) {
      mResponse = new BestAccountResponse("{}".getBytes());
      try {
        super.handleResponseError(response);
      } catch (NetworkCommunicationException ex) {
        Logger.getInstance().log(ex);
        throw ex;
      }
    }
    // A null body yields an empty JSON object rather than null. A present body must first pass the
    // JSON UTF-8 content-type and content checks.
    if (response.getContent() != null) {
      validateResponseContentTypeIsJsonUtf8(response.getHeaders());
      validateResponseContent(response.getHeaders(), response.getContent());
      mResponse = new BestAccountResponse(response.getContent());
    } else {
      mResponse = new BestAccountResponse("{}".getBytes());
    }
  }

  @Override
  public HttpClient.Request generateRequest(URL identityServerBaseUrl) throws MalformedURLException, JSONException, UnsupportedEncodingException {
    final String offeringId = determineOfferingId();

    URL url = new URL(identityServerBaseUrl.toString() + "v1/users/me/select_accounts");

    Map<String, String> headers = new HashMap<>();
    headers.put("Authorization", "Bearer " + getAccessToken());
    headers.put("Content-Type", "application/json");

    // The offering id always goes into the JSON body, but this header is added only while a
    // testing override is set, and then offeringId already holds the override's value.
    if (getAuthorizationClient().getTestingConfiguration().getBestAccountOfferingIdOverride() != null) {
      headers.put("intuit_offeringid", offeringId);
    }

    // Risk-profiling headers are merged last, so any of them with the same name replaces an
    // earlier header.
    headers.putAll(getRiskProfilingHeaders());

    JSONObject jsonObject = new JSONObject();
    jsonObject.put("flow", "user-sign-in");
    jsonObject.put("emailEncrypted", false);
    jsonObject.put("username", getUserId());
    jsonObject.put("offeringId", offeringId);

    // The body is encoded with the platform default charset; emailEncrypted false sends the
    // username as given.
    byte[] postData = jsonObject.toString().getBytes();

    return new HttpClient.Request("BestAccountLookup", url, HttpClient.Request.Method.POST, headers, postData);
  }

   /**
    * Returns the client's offering id, or the id from the testing configuration's best-account
    * override when one is set, logging both values before the swap.
    */
   private String determineOfferingId() {
    String offeringId = getAuthorizationClient().getOfferingId();
    TestingConfiguration.BestAccountOffering offeringOverride = getAuthorizationClient().getTestingConfiguration().getBestAccountOfferingIdOverride();
    if (offeringOverride != null) {
      Logger.getInstance().logInfo("Overriding offeringID (" + offeringId + ") with (" + offeringOverride + ")");
      offeringId = offeringOverride.getOfferingId();
    }
    return offeringId;
  }

  public String getNamespaceId() {
    return mNamespaceId;
  }

  public void setNamespaceId(String namespaceId) {
    this.mNamespaceId = namespaceId;
  }

  public String getAccessToken() {
    return mAccessToken;
  }

  public void setAccessToken(String accessToken) {
    this.mAccessToken = accessToken;
  }

  public String getUserId() {
    return mUserId;
  }

  public void setUserId(String userId) {
    this.mUserId = userId;
  }

  public BestAccountResponse getResponse() {
    return mResponse;
  }

  public void setResponse(BestAccountResponse response) {
    this.mResponse = response;
  }
}
