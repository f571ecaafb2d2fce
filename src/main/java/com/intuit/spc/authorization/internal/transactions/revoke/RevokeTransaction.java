/*
 * Builds and checks the HTTP call that revokes a user's OAuth token for this client.
 * generateRequest appends the revoke path to the service root, authenticates with the client basic
 * authorization header from HttpTransaction, and sends a single form-encoded token field.
 * handleResponse then passes any failed response to the shared error handler.
 */
package com.intuit.spc.authorization.internal.transactions.revoke;

import android.content.Context;

import com.intuit.spc.authorization.internal.HttpClient;
import com.intuit.spc.authorization.internal.SecureData;
import com.intuit.spc.authorization.internal.transactions.HttpTransaction;

import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * An authorization transaction that can be used to revoke a user's access.
 */
public class RevokeTransaction extends HttpTransaction {

    public RevokeTransaction(SecureData secureData, Context androidContext) {
        super(secureData, androidContext);
    }

    @Override
    public HttpClient.Request generateRequest(URL serviceRoot) throws Exception {
        HttpClient.Request request = new HttpClient.Request();

        request.transactionName = "RevokeTokensByClientAndUser";
        // The path is joined by plain string concatenation, so serviceRoot must end with a slash
        // or its last segment runs straight into the oauth2 path.
        request.url = new URL(serviceRoot.toString() + "oauth2/v1/tokens/revoke");
        request.verb = "POST";
        request.headers.put("Authorization", getClientBasicAuthorizationHeader());
        request.headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        ArrayList<BasicNameValuePair> nameValues = new ArrayList<BasicNameValuePair>();

        // The refresh token is sent whenever one is stored; the access token is used only when the
        // refresh token is null.
        String tokenToRevoke = getSecureData().getRefreshToken();
        if (tokenToRevoke == null) {
            tokenToRevoke = getSecureData().getAccessToken();
        }
        nameValues.add(new BasicNameValuePair("token", tokenToRevoke));

        request.content = URLEncodedUtils.format(nameValues, "UTF-8").getBytes("UTF-8");
        // contentText decodes the same bytes back into a string, giving a readable copy of the
        // body next to the raw bytes.
        request.contentText = new String(request.content, "UTF-8");
        return request;
    }

    public void handleResponse(HttpClient.Response response) throws Exception {
        // Success means no transport error and a status of 200 or 204; anything else, such as a
        // 401, goes to handleResponseError.
        if ((null != response.error) || ((response.statusCode != 200) && (response.statusCode != 204))) {
            handleResponseError(response);
        }
    }
}
