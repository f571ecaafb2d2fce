/*
 * Sends the finish step of FIDO UAF registration and turns the reply into a
 * RegistrationFinishResponse. Callers set the authenticator type, the request message and
 * optionally a captcha token before generateRequest. That method adds the risk-profiling headers
 * and delegates to RegistrationInitTransaction.buildUafRegRequest with the finish_reg operation.
 * handleResponse checks the captcha-required header before validating, then reads two optional
 * strings from the JSON body, and the result is read back through getRegistrationFinishResponse.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.fido.registration;

import androidx.annotation.NonNull;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException;
import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.transactions.BaseAuthorizationWithRiskProfilingTransaction;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last step of FIDO registration: posts the message the authenticator made from the server's
 * init message and receives the registration handle. A server that asks for a captcha answers
 * with a response whose captcha flag is set.
 */
public class RegistrationFinishTransaction extends BaseAuthorizationWithRiskProfilingTransaction {

    /**
     * This must be set before generateRequest, because buildUafRegRequest reads its policy ID and
     * a null type throws a NullPointerException there.
     */
    private FidoAuthenticatorType authenticatorType;
    private String requestMessage;
    /**
     * Only a non-null token makes buildUafRegRequest add the captcha response header.
     */
    private String captchaToken;
    /**
     * This stays null until handleResponse has run.
     */
    private RegistrationFinishResponse registrationFinishResponse;

    public RegistrationFinishTransaction(AuthorizationClient authorizationClient, @NonNull String riskProfilingSessionId,
                                         String riskProfilingErrorContext) {
        super(authorizationClient, riskProfilingSessionId, riskProfilingErrorContext);
    }

    public void setAuthenticatorType(FidoAuthenticatorType authenticatorType) {
        this.authenticatorType = authenticatorType;
    }

    public void setRequestMessage(String requestMessage) {
        this.requestMessage = requestMessage;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    public RegistrationFinishResponse getRegistrationFinishResponse() {
        return registrationFinishResponse;
    }

    @Override
    public HttpClient.Request generateRequest(URL accountsServerBaseUrl) throws MalformedURLException, JSONException {
        Map<String, String> headers = new HashMap<>();
        // The risk-profiling headers go in first, and buildUafRegRequest then adds the
        // authorization and content headers to this same map.
        addRiskProfilingHeaders(headers);
        return RegistrationInitTransaction.buildUafRegRequest(this, "RegistrationFinish",
                new URL(accountsServerBaseUrl + "v1/uaf/reg?operation=finish_reg"), headers, authenticatorType, requestMessage, captchaToken);
    }

    @Override
    public void handleResponse(HttpClient.Response response) throws IntuitAuthorizationException, JSONException {
        // The captcha header is checked before validateResponse, so a captcha demand returns a
        // flagged response and the body is never parsed. The match ignores case, so "TRUE" counts
        // too, while a null response or a missing header falls through to validateResponse.
        if (response != null && "true".equalsIgnoreCase(response.getHeaders().getHeaderValue(INTUIT_CAPTCHA_REQUIRED_HEADER))) {
            registrationFinishResponse = new RegistrationFinishResponse(null, null, true);
            return;
        }
        validateResponse(response);
        JSONObject json = new JSONObject(new String(response.getContent(), StandardCharsets.UTF_8));
        // optString with a null fallback leaves a missing field as null instead of throwing.
        registrationFinishResponse = new RegistrationFinishResponse(json.optString("authenticatorDetail", null),
                json.optString("username", null), false);
    }
}
