/*
 * Sends the init step of FIDO UAF registration and keeps the server's reply as a
 * UafRegInitResponse. Callers set the authenticator type and request message, then generateRequest
 * builds the POST with risk-profiling headers and no captcha token. handleResponse validates the
 * reply and parses its JSON. buildUafRegRequest is shared with the finish transaction in this
 * package, which passes its own name, URL and captcha token, so a change to its headers or body
 * affects both steps.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.fido.registration;

import androidx.annotation.NonNull;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException;
import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.http.services.AccountsService;
import com.intuit.spc.authorization.handshake.internal.transactions.BaseAuthorizationWithRiskProfilingTransaction;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of FIDO registration: posts the authenticator's registration request message and
 * receives the server's registration message, which the authenticator then processes before the
 * finish step.
 */
public class RegistrationInitTransaction extends BaseAuthorizationWithRiskProfilingTransaction {

    /**
     * This must be set before generateRequest, because its policy ID goes into the request body.
     */
    private FidoAuthenticatorType authenticatorType;
    private String requestMessage;
    private AccountsService.UafRegInitResponse registrationInitResponse;

    public RegistrationInitTransaction(AuthorizationClient authorizationClient, @NonNull String riskProfilingSessionId,
                                       String riskProfilingErrorContext) {
        super(authorizationClient, riskProfilingSessionId, riskProfilingErrorContext);
    }

    public void setAuthenticatorType(FidoAuthenticatorType authenticatorType) {
        this.authenticatorType = authenticatorType;
    }

    public void setRequestMessage(String requestMessage) {
        this.requestMessage = requestMessage;
    }

    /** The server's registration message, or null before a response was handled. */
    public AccountsService.UafRegInitResponse getRegistrationInitResponse() {
        return registrationInitResponse;
    }

    @Override
    public HttpClient.Request generateRequest(URL accountsServerBaseUrl) throws MalformedURLException, JSONException {
        Map<String, String> headers = new HashMap<>();
        addRiskProfilingHeaders(headers);
        // Passing a null captcha token means the init request never carries the captcha response
        // header.
        return buildUafRegRequest(this, "RegistrationInit", new URL(accountsServerBaseUrl + "v1/uaf/reg?operation=init_reg"),
                headers, authenticatorType, requestMessage, null);
    }

    /**
     * This delegates unchanged to handleResponse, so both entry points validate and parse the
     * response the same way.
     */
    public void handleSpecificMFATransactionResponse(HttpClient.Response response) throws IntuitAuthorizationException, JSONException {
        handleResponse(response);
    }

    @Override
    public void handleResponse(HttpClient.Response response) throws IntuitAuthorizationException, JSONException {
        validateResponse(response);
        JSONObject json = new JSONObject(new String(response.getContent(), StandardCharsets.UTF_8));
        // "message" is required, since getString throws JSONException when it is absent, while a
        // missing "version" becomes an empty string through optString.
        registrationInitResponse = new AccountsService.UafRegInitResponse(json.optString("version"), json.getString("message"));
    }

    /**
     * The POST of a registration step: the given (risk-profiling) headers, bearer token, the
     * captcha response when given, and the policy and message of the authenticator in the body.
     */
    static HttpClient.Request buildUafRegRequest(BaseAuthorizationWithRiskProfilingTransaction transaction, String name, URL url,
                                                 Map<String, String> headers, FidoAuthenticatorType authenticatorType,
                                                 String message, String captchaToken) throws JSONException {
        // The access token is read when the request is built, not when the transaction is created.
        headers.put("Authorization", "Bearer " + transaction.getSecureDataInternal().getAccessToken());
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        // Init always passes null, so only the finish step can add this header.
        if (captchaToken != null) {
            headers.put(INTUIT_CAPTCHA_RESPONSE_HEADER, captchaToken);
        }

        // The body holds the authenticator's policy and message plus fixed version and vendor
        // values, and it is sent as UTF-8 JSON bytes. The headers map passed in is filled in
        // place.
        JSONObject body = new JSONObject();
        body.put("policy", authenticatorType.getPolicyId());
        body.put("message", message);
        body.put("version", "intuit_uaf_1.0");
        body.put("vendor", "nnl");
        return new HttpClient.Request(name, url, HttpClient.Request.Method.POST, headers, body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
