/*
 * Builds an OAuth2 token revocation POST from the stored tokens and checks the server's reply.
 * generateRequest returns null when no usable token is stored, so callers can skip the network
 * call. handleResponse accepts only an error-free 200 or 204 and passes anything else to the base
 * class error handling.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.revoke;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.BasicNameValuePair;
import com.intuit.spc.authorization.handshake.internal.URLEncodedUtils;
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataTransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.BaseAuthorizationTransaction;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * A transaction for signing out existing session.
 */
public class RevokeTransaction extends BaseAuthorizationTransaction {

    public RevokeTransaction(AuthorizationClient authorizationClient) {
        super(authorizationClient);
    }

    @Override
    public HttpClient.Request generateRequest(URL authorizationServerBaseUrl) throws MalformedURLException, UnsupportedEncodingException {

        HttpClient.Request request = null;

        String accessToken = getSecureData().transactionBlocking(new Function1<SecureDataTransaction, String>() {
            @Override
            public String invoke(SecureDataTransaction transaction) {
                // Prefers the refresh token and falls back to the access token: with no refresh
                // token and access token "abc", "abc" is the token revoked.
                return transaction.getRefreshToken() == null ? transaction.getAccessToken() : transaction.getRefreshToken();
            }
        });

        // An empty token is treated like a missing one and yields a null request.
        if (accessToken != null && !accessToken.isEmpty()) {

            // Plain string concatenation, so the base URL must end with a slash for the path to be
            // appended as a new segment.
            URL urlRevoke = new URL(authorizationServerBaseUrl.toString() + "oauth2/v1/tokens/revoke");
            Map<String, String> headers = new HashMap<String,String>();
            headers.put("Authorization", getClientBasicAuthorizationHeader());
            headers.put("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
            parameters.add(new BasicNameValuePair("token", accessToken));
            // Form-encodes a single token parameter and uses UTF-8 bytes to match the charset
            // declared in Content-Type.
            byte[] contentBody = URLEncodedUtils.INSTANCE.format(parameters).getBytes("UTF-8");

            request = new HttpClient.Request("RevokeTokensByClientAndUser",
                                         urlRevoke,
                                         HttpClient.Request.Method.POST,
                                         headers,
                                         contentBody);

        }
        return request;
    }


    @Override
    public void handleResponse(HttpClient.Response response) throws NetworkCommunicationException {
        // A transport error fails the call even when the status is 200.
        if (response.getError() != null || (response.getStatusCode() != 200 && response.getStatusCode() != 204)) {
            super.handleResponseError(response);
        }
    }
}
