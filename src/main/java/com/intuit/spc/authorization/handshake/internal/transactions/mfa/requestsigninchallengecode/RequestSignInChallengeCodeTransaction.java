/*
 * Asks the identity server to send a sign-in confirmation code, then records the code length the
 * server reports. Callers set the challenge token and auth context id first, because
 * generateRequest reads both when it builds the POST. The request carries the inherited bearer
 * access token, the risk profiling headers and a JSON body built from the challenge token and the
 * client's SMS app hash. handleSpecificMFATransactionResponse turns any non-200 reply into an
 * IdentityServerException. A 200 reply only updates the code length that getCodeLength returns.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.mfa.requestsigninchallengecode;

import androidx.annotation.NonNull;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeToken;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.IUSResponse;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RequestSignInChallengeCodeTransaction extends BaseMFATransaction {
	/**
	 * Stays 0 until a 200 response has been parsed, so a 0 read before then means no length is
	 * known yet.
	 */
	private int mCodeLength = 0;
    private ChallengeToken mChallengeToken;
    /**
     * Sent as the intuit_auth_context_id header, so it must be set before generateRequest;
     * otherwise the header value is null.
     */
    private String authContextId =  null;

    public RequestSignInChallengeCodeTransaction(AuthorizationClient authorizationClient, @NonNull String networkToken, String mfaToken) {
        super(authorizationClient, networkToken, mfaToken);
    }

    public ChallengeToken getChallengeToken() {
        return mChallengeToken;
    }

    public void setChallengeToken(ChallengeToken challengeToken) {
        mChallengeToken = challengeToken;
    }

    public int getCodeLength() {
        return mCodeLength;
    }

    public String getAuthContextId() {
        return authContextId;
    }

    public void setAuthContextId(String authContextId) {
        this.authContextId = authContextId;
    }

    @Override
    public HttpClient.Request generateRequest(@NonNull URL baseUrl) throws MalformedURLException, UnsupportedEncodingException {
        // The path is appended to the base URL's text, so the base URL is expected to end with a
        // slash.
        URL url = new URL(baseUrl.toString() + "v2/oauth2codes/send_sign_in_confirmation");
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + mAccessToken);
        headers.put("Content-Type", "application/json");
        headers.put("intuit_auth_context_id", authContextId);
        headers.putAll(getRiskProfilingHeaders());  //Pass risk profiling information
        // The body pairs the challenge token with the SMS app hash that the authorization client
        // supplies.
        byte[] data = new SignInConfirmationRequest(this.mChallengeToken, getAuthorizationClient().getSmsAppHash()).toData();
        return new HttpClient.Request("RequestChallengeCode", url, HttpClient.Request.Method.POST, headers, data);
    }

    @Override
    public void handleSpecificMFATransactionResponse(HttpClient.Response response) throws IdentityServerException, UnsupportedEncodingException, JSONException {
        // any non-200 response is an error
        if (null == response || response.getStatusCode() != 200) {
            // The error body is wrapped with the RequestChallengeCode context so that the thrown
            // exception identifies which operation failed, along with the status code.
            IUSResponse iusResponse = new IUSResponse(response.getContent(), IdentityServerException.IdentityServerErrorOperationContext.RequestChallengeCode, false);
            throw IdentityServerException.createIdentityServerException(response.getStatusCode(), getAndroidContext(), iusResponse);
        }
        SignInConfirmationResponse signInConfirmationResponse = new SignInConfirmationResponse(response.getContent());
        // Only reached on status 200, so the code length changes only after a successful send.
        this.mCodeLength = signInConfirmationResponse.getCodeLength();
    }
}
