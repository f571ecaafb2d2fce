/*
 * Sends the opening step of a FIDO sign-in to the server and keeps the parsed challenge. The
 * caller sets the fields, calls generateRequest, sends the request, and passes the reply to the
 * base class, which calls handleSpecificMFATransactionResponse. The body carries the
 * authenticator's init message, the policy of the chosen authenticator type, the scopes, and a
 * username and client id read from secure storage. A successful reply is parsed into an
 * AuthenticationInitResponse, whose message is then processed by the authenticator.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.fido.authentication;

import androidx.annotation.NonNull;

import com.intuit.spc.authorization.AuthorizationClient;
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

public class AuthenticationInitTransaction extends BaseMFATransaction {

    /**
     * Init message from the authenticator adapter; it is written into the body's message field
     * unchanged.
     */
    private String requestMessage;
    /**
     * Sent as a Bearer token; it is not checked here, so an unset value goes out as the text
     * "null".
     */
    private String accessToken;
    private FidoAuthenticatorType authenticatorType;

    private AuthenticationInitResponse authenticationInitResponse;
    private String[] scopes;

    public AuthenticationInitTransaction(AuthorizationClient authorizationClient, @NonNull String correlationId,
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

    public AuthenticationInitResponse getAuthenticationInitResponse() {
        return authenticationInitResponse;
    }

    @Override
    public HttpClient.Request generateRequest(final URL authServerBaseUrl) throws IntuitAuthorizationException, MalformedURLException, JSONException, UnsupportedEncodingException {
        // The URL is built by plain string joining, so the base URL needs a trailing slash. A base
        // ending in "/api/" yields ".../api/v2/oauth2codes/uaf_auth?operation=init_auth".
        URL url = new URL(authServerBaseUrl.toString() + "v2/oauth2codes" + "/uaf_auth?operation=init_auth");
        Map<String, String> headers = new HashMap<>();
        headers.put(AUTHORIZATION_HEADER, "Bearer " + accessToken);
        headers.put(CONTENT_TYPE_HEADER, "application/json");
        headers.put(ACCEPT_HEADER, "application/json");

        // These helpers add their headers after the fixed ones, so a shared key would replace the
        // value set above.
        addWebRequestAuthorizationHeaders(headers);
        addRiskProfilingHeaders(headers);

        final AuthenticationRequest authenticationInitRequest = new AuthenticationRequest();
        // The authenticator type must be set before this call, because it is dereferenced here
        // with no null check.
        authenticationInitRequest.setPolicy(authenticatorType.getPolicyId());
        authenticationInitRequest.setMessage(requestMessage);
        authenticationInitRequest.setOauth2CodeRequest(new OAuth2CodeRequest());
        authenticationInitRequest.getOauth2CodeRequest().setScopes(scopes);

        // The username and client id come from a blocking secure-data transaction, which completes
        // before toData serializes the body.
        getSecureData().transactionBlocking(new Function1<SecureDataTransaction, Unit>() {
            @Override
            public Unit invoke(SecureDataTransaction secureDataTransaction) {
                authenticationInitRequest.setUsername(secureDataTransaction.getUserIdPseudonym());
                authenticationInitRequest.getOauth2CodeRequest().setClientId(secureDataTransaction.getClientId());
                return Unit.INSTANCE;
            }
        });

        byte[] bodyData = authenticationInitRequest.toData();

        return new HttpClient.Request("AuthenticationInit", url, HttpClient.Request.Method.POST, headers, bodyData);
    }

    @Override
    protected void handleSpecificMFATransactionResponse(HttpClient.Response httpResponse) throws NetworkCommunicationException, UnsupportedEncodingException, JSONException {
        // A transport error or any non-200 status is turned into an IdentityServerException with
        // the AuthenticationInit context, built from the unparsed content.
        if (httpResponse.getError() != null || httpResponse.getStatusCode() != HttpURLConnection.HTTP_OK) {
            IUSResponse iusResponse = new IUSResponse(httpResponse.getContent(),
                    IdentityServerException.IdentityServerErrorOperationContext.AuthenticationInit, false);
            throw IdentityServerException.createIdentityServerException(httpResponse.getStatusCode(), getAndroidContext(), iusResponse);
        }

        // A body that is not JSON raises JSONException to the caller, and the stored response
        // stays null on a first run.
        authenticationInitResponse = AuthenticationInitResponse.parse(new JSONObject(new String(httpResponse.getContentText())));
    }

}
