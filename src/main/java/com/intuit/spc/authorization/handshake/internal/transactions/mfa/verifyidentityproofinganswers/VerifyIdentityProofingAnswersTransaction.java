/*
 * Submits the user's answers to identity-proofing questions for grading and, on success, records
 * the returned authorization code. The answer set must be set before generateRequest, which posts
 * it together with an OAuth2 code request carrying the client id and any scopes.
 * handleSpecificMFATransactionResponse parses every non-null response into a
 * GradeOOWAnswersResponse and stores it. Only a 200 status whose error field reads SUCCESS sets
 * verificationPassed. A null response leaves all state unchanged.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.mfa.verifyidentityproofinganswers;

import androidx.annotation.NonNull;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.signinviaaccess.OAuth2CodeRequest;
import com.intuit.spc.authorization.mfa.data.IdentityProofingQuestionAnswerSet;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class VerifyIdentityProofingAnswersTransaction extends BaseMFATransaction {
    private IdentityProofingQuestionAnswerSet identityProofingQuestionAnswerSet;
    /**
     * The only assignment to false comes from a non-200 response, so once a 200 SUCCESS reply sets
     * this, it stays true for this instance unless a later call sees a non-200 status.
     */
    private boolean verificationPassed = false;
    private String authCode;
    private Collection<String> scopes;
    private GradeOOWAnswersResponse answersResponse;
    /**
     * Set only on a verified SUCCESS reply that also carries the intuit_requires_evaluation
     * header; nothing here resets it to false.
     */
    private boolean requiresEvaluation = false;

    public VerifyIdentityProofingAnswersTransaction(AuthorizationClient authorizationClient, @NonNull String networkToken, String mfaToken) {
        super(authorizationClient, networkToken, mfaToken);
    }

    public boolean requiresEvaluation(){
        return requiresEvaluation;
    }

    public boolean verificationPassed() {
        return verificationPassed;
    }

    public String getAuthCode() {
        return authCode;
    }

    public IdentityProofingQuestionAnswerSet getIdentityProofingQuestionAnswerSet() {
        return identityProofingQuestionAnswerSet;
    }

    public void setIdentityProofingQuestionAnswerSet(IdentityProofingQuestionAnswerSet answerSet) {
        this.identityProofingQuestionAnswerSet = answerSet;
    }

    public GradeOOWAnswersResponse getAnswersResponse() {
        return answersResponse;
    }

    public void setAnswersResponse(GradeOOWAnswersResponse answersResponse) {
        this.answersResponse = answersResponse;
    }

    @Override
    public HttpClient.Request generateRequest(@NonNull URL baseUrl) throws MalformedURLException, UnsupportedEncodingException {
        // The query parameter marks this grading as part of the sign-in flow, and the path is
        // appended to the base URL text.
        URL url = new URL(baseUrl.toString() + "v2/oauth2codes/grade_oow_challenges?idp_flow_type=SignIn");
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + mAccessToken);
        headers.put("Content-Type", "application/json");
        // This accepted-challenge list is identical to the one the sign-in code verification
        // transaction sends.
        headers.put("intuit_accept_authchallenge", "post_auth_challenges consent_7216_ty18 pwd_reset username_reset");
        headers.putAll(getRiskProfilingHeaders());  //Pass risk profiling information
        GradeOOWAnswersRequest answersRequest = new GradeOOWAnswersRequest(identityProofingQuestionAnswerSet);
        OAuth2CodeRequest oAuth2CodeRequest = new OAuth2CodeRequest();
        oAuth2CodeRequest.setClientId(getSecureData().getClientId());
        // Scopes are attached only when present and non-empty; otherwise the code request carries
        // just the client id.
        if (scopes != null && scopes.size() > 0) {
            oAuth2CodeRequest.setScopes(scopes.toArray(new String[scopes.size()]));
        }
        answersRequest.setOauth2CodeRequest(oAuth2CodeRequest);
        byte[] data = answersRequest.toData();
        return new HttpClient.Request("VerifyIdentityProofingAnswers", url, HttpClient.Request.Method.POST, headers, data);
    }

    @Override
    public void handleSpecificMFATransactionResponse(HttpClient.Response response) throws UnsupportedEncodingException, JSONException {
        if (null != response) {
            GradeOOWAnswersResponse answersResponse = new GradeOOWAnswersResponse(response.getContent());
            if (response.getStatusCode() == 200) {
                // The auth code is taken from every 200 reply, even one whose error field is not
                // SUCCESS.
                authCode = answersResponse.getCode();
                // The comparison ignores case, so "success" and "SUCCESS" both pass verification.
                if (answersResponse.getError().equalsIgnoreCase("SUCCESS")) {
                    verificationPassed = true;
                    String isRequiresEvaluation = response.getHeaders().getHeaderValue("intuit_requires_evaluation");
                    // The header must read "true" in any case: "TRUE" sets the flag, while "1" or
                    // a missing header leaves it false.
                    if(isRequiresEvaluation != null && isRequiresEvaluation.equalsIgnoreCase("true")) {
                        requiresEvaluation = true;
                    }
                }
            } else {
                // A non-200 status marks failure but keeps any auth code stored by an earlier
                // call.
                verificationPassed = false;
            }

            // Stored for 200 and non-200 replies alike, so callers can inspect the server's
            // grading details after a failure.
            setAnswersResponse(answersResponse);
        }
    }
}
