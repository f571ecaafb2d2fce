/*
 * Checks whether a username is free with a GET to v1/users/me that carries the username in the
 * query, plus a bearer token, risk-profiling headers and an optional captcha answer.
 * handleResponse reads the captcha-required header, parses the body as an IUSResponse, and turns
 * status and error code into a three-way result: true, false or null. When the result is null and
 * no captcha is requested, the failure is raised as an identity-server or network exception.
 * setCaptchaToken supplies the answer sent with the next request.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.checkusernameavailability;

import androidx.annotation.NonNull;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException;
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.transactions.BaseAuthorizationWithRiskProfilingTransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.IUSResponse;
import com.intuit.spc.authorization.util.CommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * This class represents an authorization transaction for checking the availability of a username.
 */

public class CheckUsernameAvailabilityTransaction extends BaseAuthorizationWithRiskProfilingTransaction {

  private String mNamespaceId;
  private String mAccessToken;
  private String mUserId;
  private boolean mCaptchaRequired = false;
  private String mCaptchaToken;
  private IdentityServerException.IdentityServerErrorOperationContext errorOperationContext;
  /**
   * Boxed so null can mean undetermined, as before handleResponse, when a captcha is requested, or
   * when the call failed.
   */
  private Boolean mUsernameAvailable;

  public CheckUsernameAvailabilityTransaction(AuthorizationClient authorizationClient, @NonNull String activationToken, String scope, @NonNull String accessToken, String namespaceId, @NonNull String userId) {
    super(authorizationClient, activationToken, scope);
    setAccessToken(accessToken);
    setNamespaceId(namespaceId);
    setUserId(userId);
  }

  public void setErrorOperationContext(IdentityServerException.IdentityServerErrorOperationContext errorOperationContext) {
    this.errorOperationContext = errorOperationContext;
  }

  public void setCaptchaToken(String captchaToken) {
    this.mCaptchaToken = captchaToken;
  }

  public Boolean isUsernameAvailable() {
    return mUsernameAvailable;
  }

  public boolean isCaptchaRequired() {
    return mCaptchaRequired;
  }

  @Override
  public HttpClient.Request generateRequest(URL identityServerBaseUrl) throws MalformedURLException, JSONException, UnsupportedEncodingException {

    String escapedUserId = URLEncoder.encode(mUserId, "utf-8");

    URL url = new URL(identityServerBaseUrl.toString() + "v1/users/me?username="+escapedUserId+"&fields=none");

    Map<String, String> headers = new HashMap<>();
    headers.put("Authorization", "Bearer " + mAccessToken);
    headers.put("Content-Type", "application/json");
    // Declares that a captcha challenge can be handled, which pairs with the
    // intuit_captcha_required header read in handleResponse.
    headers.put("intuit_accept_authchallenge", "captcha");

    if(CommonUtil.notNullOrEmpty(mNamespaceId)){
      headers.put("namespace_id", mNamespaceId);
    }

    // An empty or null token is not sent.
    if(CommonUtil.notNullOrEmpty(mCaptchaToken)){
      headers.put("intuit_captcha_response", mCaptchaToken);
    }

    headers.putAll(getRiskProfilingHeaders());

    return new HttpClient.Request("CheckUsernameAvailability", url, HttpClient.Request.Method.GET, headers);
  }

  @Override
  public void handleResponse(HttpClient.Response response) throws NetworkCommunicationException {
    // This is computed first so that the null-result check below skips error handling when the
    // server asks for a captcha.
    mCaptchaRequired = isCaptchaRequired(response);

    // The body is parsed whatever the status, because the error code it carries is what marks a
    // 499 as an available username.
    IUSResponse iusResponse = new IUSResponse(response.getContent(), errorOperationContext, false);

    IdentityServerException.IdentityServerErrorType error = IdentityServerException.IdentityServerErrorType.parse(iusResponse.getResponseCode());

    mUsernameAvailable = userAvailable(response, error);

    // Errors are raised only when availability is unknown and no captcha is pending. A recognised
    // server error type becomes an IdentityServerException carrying the parsed response, and
    // anything else goes through the base handler.
    if (mUsernameAvailable == null && !mCaptchaRequired) {
      if(isKnownIdentityServerErrorType(error)){
        throw IdentityServerException.createIdentityServerException(response.getStatusCode(), getAndroidContext(), iusResponse);
      }

      // Whatever the base handler throws is rewrapped as an HTTP NetworkCommunicationException
      // with the status code and the original message.
      try{
        super.handleResponseError(response);
      }catch (Exception ex){
        throw NetworkCommunicationException.createHttpException(response.getStatusCode(), ex.getLocalizedMessage(), ex, getAndroidContext());
      }
    }
  }

  private boolean isCaptchaRequired(HttpClient.Response response) {
    // A missing header map or header counts as false, and the comparison ignores case, so TRUE
    // also requires a captcha.
    String isCaptchaRequired = response.getHeaders() != null ? response.getHeaders().getHeaderValue("intuit_captcha_required") : null;
    return "true".equalsIgnoreCase(isCaptchaRequired);
  }

  /**
   * Cases: 499 with USER_NOT_FOUND gives true, and 200 without a captcha request gives false. A
   * 200 with a captcha request, a 499 with another error, or any other status gives null.
   */
  private Boolean userAvailable(HttpClient.Response response, IdentityServerException.IdentityServerErrorType error) {
    if(response.getStatusCode() == 499
            && IdentityServerException.IdentityServerErrorType.USER_NOT_FOUND.equals(error)) {
      Logger.getInstance().logDebug("username available");
      return true;
    }else if(response.getStatusCode() == 200 && !isCaptchaRequired(response)){
      Logger.getInstance().logDebug("username not available!");
      return false;
    }
    return null;
  }

  private boolean isKnownIdentityServerErrorType(IdentityServerException.IdentityServerErrorType error) {
    return !IdentityServerException.IdentityServerErrorType.UNKNOWN.equals(error);
  }

  public void setNamespaceId(String namespaceId) {
    this.mNamespaceId = namespaceId;
  }

  public void setAccessToken(String accessToken) {
    this.mAccessToken = accessToken;
  }

  public void setUserId(String userId) {
    this.mUserId = userId;
  }
}
