/*
 * Builds the authenticated POST that records a fixed IntuitBranding consent for the current user,
 * and checks the reply. generateRequest fills the verb, URL, headers and JSON body in that order.
 * The headers read the access token from the client's secure data at build time, so the token must
 * already be stored. handleResponse only logs an error reply and raises nothing for it.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.consent;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.HttpClient;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException;
import com.intuit.spc.authorization.handshake.internal.transactions.BaseAuthorizationTransaction;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecordConsentTransaction extends BaseAuthorizationTransaction {

    RecordConsentTransaction(AuthorizationClient authorizationClient) {
        super(authorizationClient);
    }

    @Override
    public HttpClient.Request generateRequest(URL consentServerBaseUrl) throws
            MalformedURLException, UnsupportedEncodingException, IntuitAuthorizationException, JSONException {

        HttpClient.Request request = new HttpClient.Request(getAuthorizationClient().getContext());
        request.transactionName = "Consent";
        request.verb = "POST";
        request.androidContext = getAuthorizationClient().getContext();

        // Plain string concatenation keeps the base URL text unchanged, so the base needs a
        // trailing slash: a base ending in "/api/" gives ".../api/v1/consents", but one ending in
        // "/api" gives ".../apiv1/consents".
        request.url = new URL(consentServerBaseUrl.toString() + "v1/consents");

        initRequestHeaders(request);
        initRequestContent(request);

        return request;
    }

    private void initRequestContent(HttpClient.Request request) throws
            JSONException, UnsupportedEncodingException {

        // Every field except startDate is a constant, so each call records the same consent and
        // only the timestamp changes.
        Date now = new Date();
        ArrayList<String> resources = new ArrayList<String>();
        ArrayList<String> purposes = new ArrayList<String>();
        resources.add("/account");
        purposes.add("IAM");

        JSONObject requestContentJson = new JSONObject();
        requestContentJson.put("consentType", "IntuitBranding");
        requestContentJson.put("consentTermRef", "1.0");
        requestContentJson.put("appAssetAlias", "Intuit.cto.iam.ius");
        requestContentJson.put("origAppAssetAlias", "Intuit.cto.iam.ius");
        requestContentJson.put("consented", true);
        // startDate is epoch milliseconds taken when the body is built, not when the server
        // receives it.
        requestContentJson.put("startDate", now.getTime());
        // resource and purpose are sent as one-element JSON arrays, ["/account"] and ["IAM"].
        requestContentJson.put("resource", new JSONArray(resources));
        requestContentJson.put("purpose", new JSONArray(purposes));
        request.content = requestContentJson.toString().getBytes();

        // contentText keeps a readable copy of the body next to the raw bytes that are sent.
        request.contentText = new String(request.content, "UTF-8");
    }

    private void initRequestHeaders(HttpClient.Request request) {
        // The token is read when the request is built, and the value is concatenated as is, so a
        // null token becomes the text "Bearer null".
        String authorizationHeaderValue = "Bearer " + getAccessToken();

        request.headers.put("Authorization", authorizationHeaderValue);
        request.headers.put("Content-Type", "application/json");
    }

    private String getAccessToken() {
        return getAuthorizationClient().getSecureData().getAccessToken();
    }

    /**
     * The response is not parsed; error responses are only logged.
     */
    public void handleResponse(HttpClient.Response httpResponse) throws
            IntuitAuthorizationException,
            UnsupportedEncodingException,
            JSONException {

        // Only a status of exactly 200 with no transport error counts as success, so another 2xx
        // code such as 204 is also logged here, at info level.
        if (httpResponse.statusCode != 200 ||
                httpResponse.error != null) {
            Logger.getInstance().logInfo("RecordConsentTransaction error response: " + httpResponse.toString());
        }
    }
}
