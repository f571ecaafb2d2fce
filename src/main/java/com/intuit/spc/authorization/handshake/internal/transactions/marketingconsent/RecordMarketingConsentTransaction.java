package com.intuit.spc.authorization.handshake.internal.transactions.marketingconsent;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.HttpClient;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException;
import com.intuit.spc.authorization.handshake.internal.transactions.BaseAuthorizationTransaction;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONException;

/**
 * Builds and checks the authenticated POST that records a user's marketing consents. The caller
 * sets the consent list first, then calls generateRequest with the consent server's base URL. The
 * body comes from RecordMarketingConsentRequest, and the headers carry the access token and the
 * client's offering id. handleResponse logs a transport error or a status other than 200 or 204,
 * and raises nothing.
 */
public class RecordMarketingConsentTransaction extends BaseAuthorizationTransaction {

    List<Consent> consents;

    public RecordMarketingConsentTransaction(AuthorizationClient authorizationClient) {
        super(authorizationClient);
    }

    public void handleResponse(HttpClient.Response httpResponse) {
        // Because && binds tighter than ||, this reads as: error present, or status neither 200
        // nor 204. A status of 201, for example, is logged as an error.
        if (httpResponse.error != null ||
                httpResponse.statusCode != 200 && httpResponse.statusCode != 204) {
            Logger.getInstance().logError("RecordMarketingConsentTransaction error response: " + httpResponse.toString());
        }
    }

    /**
     * Builds the request that records the marketing consents.
     */
    @Override
    public HttpClient.Request generateRequest(URL serverUrl) throws IntuitAuthorizationException, MalformedURLException, JSONException, UnsupportedEncodingException {

        HttpClient.Request httpRequest = new HttpClient.Request(getAndroidContext());
        httpRequest.transactionName = "RecordMarketingConsentTransaction";
        // The path is appended by plain concatenation, so the base URL text needs its trailing
        // slash for "v1/users/consent" to form its own segment.
        httpRequest.url = new URL(serverUrl.toString() + "v1/users/consent");
        httpRequest.verb = "POST";

        initRequestHeaders(httpRequest);
        RecordMarketingConsentRequest payload = new RecordMarketingConsentRequest();
        payload.setConsent(consents);
        // The bytes are the Gson JSON of the payload, with the consent list under the "consent"
        // key.
        httpRequest.content = payload.toData();
        httpRequest.contentText = new String(httpRequest.content, "UTF-8");

        return httpRequest;
    }

    private void initRequestHeaders(HttpClient.Request httpRequest) {
        String authorizationHeaderValue = "Bearer " + getAccessToken();
        httpRequest.headers.put("Authorization", authorizationHeaderValue);
        httpRequest.headers.put("Content-Type", "application/json");
        // The offering id and the token are both read from the client when the request is built,
        // not when it is sent.
        httpRequest.headers.put("intuit_offeringid", getAuthorizationClient().getOfferingId());
    }

    private String getAccessToken() {
        return getAuthorizationClient().getSecureData().getAccessToken();
    }

    public void setConsents(List<Consent> consents){
        this.consents = consents;
    }

}
