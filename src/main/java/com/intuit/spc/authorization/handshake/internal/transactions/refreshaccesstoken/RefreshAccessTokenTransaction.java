/*
 * Refreshes the OAuth bearer token by posting grant_type=refresh_token and the stored refresh
 * token to oauth2/v1/tokens/bearer. The request uses form encoding and the client's basic
 * authorization header. Scope and realm parameters are added through helpers inherited from
 * RequestAccessTokenTransaction, and the reply is processed by that parent once the status check
 * here has run. Instances are made only through newInstance, which checks the client type first.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.refreshaccesstoken;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.BasicNameValuePair;
import com.intuit.spc.authorization.handshake.internal.URLEncodedUtils;
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken.RequestAccessTokenTransaction;
import com.intuit.spc.authorization.util.CommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RefreshAccessTokenTransaction extends RequestAccessTokenTransaction {

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // constructor
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    private RefreshAccessTokenTransaction(AuthorizationClient authorizationClient){
        // Private, so every instance goes through newInstance and its client-type check.
        super(authorizationClient);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // interface
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    public static RefreshAccessTokenTransaction newInstance(AuthorizationClientInternal authorizationClient) {
        // Validation comes before the cast, so the cast below relies on this check for the
        // accepted client type.
        CommonUtil.validateAuthorizationClientType(authorizationClient, RefreshAccessTokenTransaction.class.getSimpleName());
        return new RefreshAccessTokenTransaction((AuthorizationClient) authorizationClient);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // overrides
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public HttpClient.Request generateRequest(URL authorizationServerBaseUrl) throws MalformedURLException, UnsupportedEncodingException {
        URL requestURL = new URL(authorizationServerBaseUrl.toString() + "oauth2/v1/tokens/bearer");
        Map<String,String> requestHeaders = new HashMap<>();
        requestHeaders.put("Authorization", getClientBasicAuthorizationHeader());
        requestHeaders.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        ArrayList<BasicNameValuePair> requestContentValues = new ArrayList<>();
        requestContentValues.add(new BasicNameValuePair("grant_type", "refresh_token"));
        // The refresh token is read from secure data when the request is built, so the value
        // stored at that moment is the one sent.
        requestContentValues.add(new BasicNameValuePair("refresh_token", getSecureData().getRefreshToken()));
        // Scope and realm parameters follow grant_type and refresh_token in the list, and are
        // formatted in that order.
        addScopeContent(requestContentValues);
        addRealmContent(requestContentValues);
        String content = URLEncodedUtils.INSTANCE.format(requestContentValues);

        // Encoded as UTF-8 to match the charset declared in the Content-Type header.
        byte[] requestContent = content.getBytes("UTF-8");
        return new HttpClient.Request("RefreshAccessToken", requestURL, HttpClient.Request.Method.POST, requestHeaders, requestContent);
    }

    @Override
    public void handleResponse(HttpClient.Response response) throws IntuitAuthorizationException {
        // Only status 200 with no transport error skips the error handler; a 204 is passed to it
        // like any other status.
        if (null != response.getError() || 200 != response.getStatusCode()) {
            handleResponseError(response);
        }
        // Runs after the status check, so the parent handles every reply that the error handler
        // above did not end by throwing.
        super.handleResponse(response);
    }
}
