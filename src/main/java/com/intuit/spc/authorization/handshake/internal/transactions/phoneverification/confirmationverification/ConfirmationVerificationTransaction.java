/*
 * Tells the server that a phone confirmation has succeeded. generateRequest builds a JSON PUT to
 * v2/users/confirmations that marks the chosen channel as CONFIRMED for the stored confirmation
 * id, and handleResponse turns any failed reply into an exception. The caller sets the
 * confirmation id, and optionally the channel, before calling generateRequest. Nothing from a
 * successful response is kept.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.phoneverification.confirmationverification;

import androidx.annotation.NonNull;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException;
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.transactions.BaseAuthorizationWithRiskProfilingTransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.IUSResponse;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmationVerificationTransaction extends BaseAuthorizationWithRiskProfilingTransaction {

    private String confirmationId;
    /**
     * Starts as SMS. A later setChallengeType(null) is still sent as SMS, because generateRequest
     * substitutes SMS for null again when it builds the body.
     */
    private BaseMFATransaction.ChallengeType mChallengeType = BaseMFATransaction.ChallengeType.SMS;

    public ConfirmationVerificationTransaction(AuthorizationClient authorizationClient, @NonNull String realmId, String localeOverride) {
       super(authorizationClient, realmId, localeOverride);
    }

    public String getConfirmationId() {
        return confirmationId;
    }

    public void setConfirmationId(String confirmationId) {
        this.confirmationId = confirmationId;
    }

    public BaseMFATransaction.ChallengeType getChallengeType() {
        return mChallengeType;
    }

    public void setChallengeType(BaseMFATransaction.ChallengeType challengeType) {
        mChallengeType = challengeType;
    }

    @Override
    public HttpClient.Request generateRequest(URL authorizationServerBaseUrl) throws MalformedURLException, IntuitAuthorizationException, UnsupportedEncodingException, JSONException {
        // The path is joined by plain string concatenation, so the base URL must end with a slash;
        // without one, the path would be glued onto the base's last segment.
        URL requestURL = new URL(authorizationServerBaseUrl.toString() + "v2/users/confirmations");
        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("Content-Type", "application/json");
        // Headers are merged in order, so an authorization or risk-profiling header with the same
        // key replaces one put earlier.
        requestHeaders.putAll(getAuthorizationClient().checkAuthorization().getWebRequestAuthorizationHeaders());
        requestHeaders.putAll(getRiskProfilingHeaders());
        JSONObject jsonObject = new JSONObject();
        // The enum constant's name is sent as is, so ChallengeType.SMS becomes the string "SMS".
        jsonObject.put("channelType", (mChallengeType!=null?mChallengeType: BaseMFATransaction.ChallengeType.SMS).name());
        jsonObject.put("channelStatus", "CONFIRMED");
        // With org.json, putting a null value removes the key, so an unset confirmation id leaves
        // confirmationId out of the body entirely.
        jsonObject.put("confirmationId", confirmationId);
        byte[] requestContent = jsonObject.toString().getBytes();
        return new HttpClient.Request("ConfirmationVerification", requestURL, HttpClient.Request.Method.PUT, requestHeaders, requestContent);
    }

    @Override
    public  void handleResponse(HttpClient.Response response) throws IntuitAuthorizationException, UnsupportedEncodingException, JSONException {
        // Both 200 and 204 count as success. A transport error or any other status parses the body
        // as an IUSResponse in the VerifyConfirmationCode context and throws the exception that
        // IdentityServerException builds from it and the status code.
        if (response.getError() != null || (response.getStatusCode() != 200 && response.getStatusCode() != 204)) {
            IUSResponse iusResponse = new IUSResponse( response.getContent(),
                    IdentityServerException.IdentityServerErrorOperationContext.VerifyConfirmationCode,false);
            IntuitAuthorizationException exception = IdentityServerException.createIdentityServerException(response.getStatusCode(), getAndroidContext(),iusResponse);
            throw exception;
        }
    }
}
