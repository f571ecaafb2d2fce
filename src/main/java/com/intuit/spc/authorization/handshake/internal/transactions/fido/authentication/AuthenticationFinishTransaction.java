/*
 * Sends the final step of a FIDO sign-in to the server and keeps the parsed reply. The caller
 * fills the fields through the setters, then calls generateRequest, sends the request itself, and
 * passes the reply to the base class, which calls handleSpecificMFATransactionResponse. The
 * request is a JSON POST carrying the signed authenticator message, the policy, the scopes and a
 * username and client id read from secure storage. A successful reply is parsed into an
 * AuthenticationFinishResponse, and any user id pseudonym in its OAuth2 code part is saved for the
 * client.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.fido.authentication;

import androidx.annotation.NonNull;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.UserIdPseudonym;
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException;
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException;
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException;
import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataTransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.IUSResponse;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.signinviaaccess.OAuth2CodeRequest;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationFinishTransaction extends BaseMFATransaction {

    /**
     * Signed message from the authenticator, produced from the init reply; it goes into the body's
     * message field unchanged.
     */
    private String requestMessage;
    private String accessToken;
    private FidoAuthenticatorType authenticatorType;

    private AuthenticationFinishResponse authenticationFinishResponse;
    private String[] scopes;
    /**
     * Optional; the captcha response header is added only when this is non-null.
     */
    private String captchaToken;
    private Map<String, String> offeringInfo;

    public AuthenticationFinishTransaction(AuthorizationClient authorizationClient, @NonNull String correlationId,
                                           String riskProfilingErrorContext) {
        super(authorizationClient, correlationId, riskProfilingErrorContext);
    }

    public void setAuthenticatorType(FidoAuthenticatorType authenticatorType) {
        this.authenticatorType = authenticatorType;
    }

    public void setRequestMessage(String requestMessage) {
        this.requestMessage = requestMessage;
    }

    @Override
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setScopes(String[] scopes) {
        this.scopes = scopes;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    public void setOfferingInfo(Map<String, String> offeringInfo) {
        this.offeringInfo = offeringInfo;
    }

    public AuthenticationFinishResponse getAuthenticationFinishResponse() {
        return authenticationFinishResponse;
    }

    @Override
    public HttpClient.Request generateRequest(final URL authServerBaseUrl) throws IntuitAuthorizationException, MalformedURLException, JSONException, UnsupportedEncodingException {
        // The base URL is joined as a plain string, so it must end with a slash: a base ending in
        // "/api/" gives ".../api/v2/oauth2codes/uaf_auth?operation=finish_auth".
        URL url = new URL(authServerBaseUrl.toString() + "v2/oauth2codes" + "/uaf_auth?operation=finish_auth");
        Map<String, String> headers = new HashMap<>();
        headers.put(AUTHORIZATION_HEADER, "Bearer " + accessToken);
        headers.put(CONTENT_TYPE_HEADER, "application/json");
        headers.put(ACCEPT_HEADER, "application/json");

        // Space-separated list of the challenge kinds this request declares it accepts in place of
        // a direct result.
        headers.put(INTUIT_ACCEPT_AUTHCHALLENGE_HEADER,
                "sms_otp voice_otp email_otp idp totp sms_oow captcha care");

        if (captchaToken != null) {
            headers.put(INTUIT_CAPTCHA_RESPONSE_HEADER, captchaToken);
        }

        // These helpers run after the fixed headers are set, so a key they write with the same
        // name replaces the value set above.
        addWebRequestAuthorizationHeaders(headers);
        addRiskProfilingHeaders(headers);

        final AuthenticationRequest authenticationFinishRequest = new AuthenticationRequest();
        // The authenticator type must be set before this call, because it is dereferenced here
        // with no null check.
        authenticationFinishRequest.setPolicy(authenticatorType.getPolicyId());
        authenticationFinishRequest.setMessage(requestMessage);
        authenticationFinishRequest.setOauth2CodeRequest(new OAuth2CodeRequest());
        authenticationFinishRequest.getOauth2CodeRequest().setScopes(scopes);

        // The username and client id are read inside a blocking secure-data transaction, so both
        // are filled in before the body is serialized below.
        getSecureData().transactionBlocking(new Function1<SecureDataTransaction, Unit>() {
            @Override
            public Unit invoke(SecureDataTransaction secureDataTransaction) {
                authenticationFinishRequest.setUsername(secureDataTransaction.getUserIdPseudonym());
                authenticationFinishRequest.getOauth2CodeRequest().setClientId(secureDataTransaction.getClientId());
                return Unit.INSTANCE;
            }
        });

        byte[] bodyData = authenticationFinishRequest.toData();

        return new HttpClient.Request("AuthenticationFinish", url, HttpClient.Request.Method.POST, headers, bodyData);
    }

    @Override
    protected void handleSpecificMFATransactionResponse(HttpClient.Response httpResponse) throws NetworkCommunicationException, UnsupportedEncodingException, JSONException {
        // A transport error or any status other than 200 becomes an IdentityServerException built
        // from the raw content with the AuthenticationFinish context. Nothing is parsed in that
        // case, and the stored response keeps its previous value.
        if (httpResponse.getError() != null || httpResponse.getStatusCode() != HttpURLConnection.HTTP_OK) {
            IUSResponse iusResponse = new IUSResponse(httpResponse.getContent(),
                    IdentityServerException.IdentityServerErrorOperationContext.AuthenticationFinish, false);
            throw IdentityServerException.createIdentityServerException(httpResponse.getStatusCode(), getAndroidContext(), iusResponse);
        }

        // If the body is not valid JSON, the JSONException propagates to the caller and the
        // response field is not updated.
        authenticationFinishResponse = AuthenticationFinishResponse.parse(new JSONObject(new String(httpResponse.getContentText())));

        // The pseudonym is saved only when both the OAuth2 code part and its pseudonym are
        // present; a reply without them leaves the stored value as it was.
        if (authenticationFinishResponse.getoAuth2CodeResponse() != null &&
                authenticationFinishResponse.getoAuth2CodeResponse().getUserIdPseudonym() != null) {
            UserIdPseudonym.setUserIdPseudonym(getAuthorizationClient(), authenticationFinishResponse.getoAuth2CodeResponse().getUserIdPseudonym());
        }
    }

}
