/*
 * Submits a sign-in challenge code for verification and, on success, records the returned auth
 * code and auth context id. Callers set the confirmation id, scopes and auth context id before
 * generateRequest, which posts a single challenge token built from the inherited challenge type
 * and the confirmation id. The response is parsed only when it is non-null and its Content-Type is
 * JSON UTF-8. A 200 reply then overwrites the auth code and auth context id. Verification passes
 * when the server returns an auth context id or reports SUCCESS.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.mfa.verifysigninchallengecode;

import androidx.annotation.NonNull;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeToken;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.signinviaaccess.OAuth2CodeRequest;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Transaction which verifies a sign-in challenge code
 */
public class VerifySignInChallengeCodeTransaction extends BaseMFATransaction {
    /**
     * The confirmation id becomes the value of the sole challenge token in the request; the auth
     * code is filled in from a 200 reply.
     */
    private String authCode, confirmationId;
    private boolean verificationPassed = false;
    private Collection<String> scopes;
    private boolean requiresEvaluation = false;
    /**
     * Challenge options are only held for callers here; neither the request nor the response
     * handling reads them.
     */
    private List<ChallengeOption> challengeOptions = null;
    /**
     * This field is used in both directions: its value goes out as a request header, and a 200
     * reply replaces it, possibly with null.
     */
    private String authContextId =  null;


    public VerifySignInChallengeCodeTransaction(AuthorizationClient authorizationClient, @NonNull String networkToken, String mfaToken) {
        super(authorizationClient, networkToken, mfaToken);
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public Collection<String> getScopes() {
        return scopes;
    }

    public void setScopes(Collection<String> scopes) {
        this.scopes = scopes;
    }

    public String getConfirmationId() {
        return confirmationId;
    }

    public void setConfirmationId(String phoneNumber) {
        this.confirmationId = phoneNumber;
    }

    public boolean requiresEvaluation(){
        return requiresEvaluation;
    }

    public boolean verificationPassed() {
        return verificationPassed;
    }

    public void setChallengeOptions(List<ChallengeOption> challengeOptions) {
        this.challengeOptions = challengeOptions;
    }

    public List<ChallengeOption> getChallengeOptions() {
        return challengeOptions;
    }

    public String getAuthContextId() {
        return authContextId;
    }

    public void setAuthContextId(String authContextId) {
        this.authContextId = authContextId;
    }

    @Override
    public HttpClient.Request generateRequest(@NonNull URL baseUrl) throws MalformedURLException, UnsupportedEncodingException {
        URL url = new URL(baseUrl.toString() + "v2/oauth2codes/verify_sign_in_confirmation");

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + mAccessToken);
        headers.put("Content-Type", "application/json");
        headers.put("intuit_accept_authchallenge", "post_auth_challenges consent_7216_ty18 pwd_reset username_reset");
        headers.put("intuit_auth_context_id", authContextId);
        headers.putAll(getRiskProfilingHeaders());  //Pass risk profiling information

        VerifyChallengeCodeRequest request = new VerifyChallengeCodeRequest();
        List<ChallengeToken> tokens = new ArrayList<ChallengeToken>();
        // Exactly one token is sent, and its channel is derived from mChallengeType by the
        // inherited getChannelForChallengeVerification.
        tokens.add(new ChallengeToken(getChannelForChallengeVerification(mChallengeType), confirmationId));
        request.setChallengeToken(tokens);
       OAuth2CodeRequest oAuth2CodeRequest = new OAuth2CodeRequest();
        oAuth2CodeRequest.setClientId(getSecureData().getClientId());
        // Scopes are included only when present and non-empty, as in the identity-proofing answer
        // transaction.
        if (scopes != null && scopes.size() > 0) {
            oAuth2CodeRequest.setScopes(scopes.toArray(new String[scopes.size()]));
        }
        request.setOAuth2CodeRequest(oAuth2CodeRequest);
        byte[] data = request.toData();

        return new HttpClient.Request("VerifyChallengeCode", url, HttpClient.Request.Method.POST, headers, data);
    }

    @Override
    public void handleSpecificMFATransactionResponse(HttpClient.Response response) throws UnsupportedEncodingException, JSONException
    {
        // A null response, or one that is not JSON UTF-8, is ignored entirely, leaving
        // verificationPassed false and the stored values untouched.
        if (null != response && isContentTypeJsonUtf8(response.getHeaders().getHeaderValue("Content-Type"))) {
            VerifyChallengeCodeResponse challengeCodeResponse = new VerifyChallengeCodeResponse(response.getContent());
            // A non-200 JSON reply is parsed but changes no state.
            if (response.getStatusCode() == 200) {
                this.authCode = challengeCodeResponse.getCode();
                // This overwrites the id sent in the request, even when the reply carries none.
                authContextId = challengeCodeResponse.getAuthContextId();
                // Either condition passes verification, and the short-circuit means the error
                // field is not consulted once an auth context id is present; for example, an id
                // with a non-SUCCESS error still passes.
                if(authContextId != null || challengeCodeResponse.getError().equalsIgnoreCase("SUCCESS")) {
                    verificationPassed = true;
                    String isRequiresEvaluation = response.getHeaders().getHeaderValue("intuit_requires_evaluation");
                    // The flag is set only when the header reads "true" in any case, and nothing
                    // here clears it.
                    if(isRequiresEvaluation != null && isRequiresEvaluation.equalsIgnoreCase("true")) {
                        requiresEvaluation = true;
                    }
                }
            }
        }
    }
}
