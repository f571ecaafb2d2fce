/*
 * Asks the identity server to send a confirmation code to the user over a chosen channel.
 * generateRequest posts to the users confirmations endpoint with the OAuth2 headers obtained from
 * the authorization client's checkAuthorization, rather than the inherited bearer token, plus the
 * risk profiling headers. The JSON body names the channel, marks it CONFIRMED, asks for a CODE
 * confirmation and includes the SMS app hash. handleSpecificMFATransactionResponse stores nothing:
 * it either returns on success or throws.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.phoneverification.confirmationrequest;

import androidx.annotation.NonNull;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException;
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException;
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.IUSResponse;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmationRequestTransaction extends BaseMFATransaction {

    public ConfirmationRequestTransaction(AuthorizationClient authorizationClient, @NonNull String networkToken, String mfaToken) {
        super(authorizationClient, networkToken, mfaToken);
    }
    @Override
    public HttpClient.Request generateRequest(@NonNull URL baseUrl) throws IntuitAuthorizationException, MalformedURLException, JSONException, UnsupportedEncodingException {
        URL url = new URL(baseUrl.toString() + "v2/users/confirmations");

        // Create the map of headers for the request.
        Map<String, String> headers = new HashMap<String, String>();

        headers.put("Content-Type", "application/json");

        // Get the OAuth2 authorization headers from the authorization client.
        headers.putAll(getAuthorizationClient().checkAuthorization().getWebRequestAuthorizationHeaders());
        // The risk headers are added after the authorization headers, so they replace any header
        // that shares a name.
        headers.putAll(getRiskProfilingHeaders());  //Pass risk profiling information
        JSONObject jsonObjectRequest = new JSONObject();
        // The channel defaults to SMS when no challenge type was set: null sends "SMS", and
        // otherwise the enum constant's name is sent.
        jsonObjectRequest.put("channelType", ((mChallengeType == null) ? BaseMFATransaction.ChallengeType.SMS : mChallengeType).name());
        jsonObjectRequest.put("channelStatus", "CONFIRMED");
        jsonObjectRequest.put("confirmType", "CODE");
        jsonObjectRequest.put("androidSmsHash", getAuthorizationClient().getSmsAppHash());

        // The JSON text is encoded with the platform default charset.
        byte[] data = jsonObjectRequest.toString().getBytes();

        // Build the HTTPClient.Request object.
        HttpClient.Request request =
                new HttpClient.Request("ConfirmationRequest", url, HttpClient.Request.Method.POST, headers, data);
        return request;
    }

    @Override
    protected void handleSpecificMFATransactionResponse(HttpClient.Response response) throws NetworkCommunicationException, UnsupportedEncodingException, JSONException {
        // Either a transport error or a non-200 status throws, wrapping the body with the
        // RequestConfirmationCode context; a successful reply leaves no state behind.
        if (response.getError() != null || response.getStatusCode() != 200) {
            IUSResponse iusResponse = new IUSResponse(response.getContent(),
                    IdentityServerException.IdentityServerErrorOperationContext.RequestConfirmationCode, false);
            throw IdentityServerException.createIdentityServerException(response.getStatusCode(),
                    getAndroidContext(),
                    iusResponse);
        }
    }
}
