package com.intuit.spc.authorization.handshake.internal.transactions.webhydration;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.HttpClient;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException;
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException;
import com.intuit.spc.authorization.handshake.internal.transactions.BaseAuthorizationWithRiskProfilingTransaction;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds the POST asking the access server for a web session hydration URL, and parses that URL
 * from the reply.
 */
public class RetrieveWebSessionHydrationUrlTransaction extends BaseAuthorizationWithRiskProfilingTransaction {

    private URL targetUrl;
    private String realmId;
    private URL url;


    public RetrieveWebSessionHydrationUrlTransaction(AuthorizationClientInternal authorizationClient, String riskProfilingSessionId, String riskProfilingErrorContext) {
        // The base class takes AuthorizationClient, so the passed client must also be one or the
        // cast fails.
        super((AuthorizationClient) authorizationClient, riskProfilingSessionId, riskProfilingErrorContext);
    }

    public void setTargetUrl(URL targetUrl)
    {
        this.targetUrl = targetUrl;
    }

    public void setRealmId(String realmId)
    {
        this.realmId = realmId;
    }


    @Override
    public HttpClient.Request generateRequest(URL accessServerBaseUrl) throws MalformedURLException, UnsupportedEncodingException, IntuitAuthorizationException {

        // Create the HTTP request for the operation.
        HttpClient.Request request = new HttpClient.Request(getAndroidContext());
        request.transactionName = "RetrieveWebSessionHydrationUrl";
        request.url = new URL(accessServerBaseUrl.toString() + "/v2/oauth2codes/hydration_url");
        request.verb = "POST";

        // Set basic authentication headers for the Access Service.
        request.headers.putAll(getAuthorizationClient().checkAuthorization().getWebRequestAuthorizationHeaders());

        // Set the content type to JSON.
        request.headers.put("Content-Type", "application/json");

        // Retrieves the risk-profiling information from the application, and adds it to the request.

        Map<String, String> errorHeaders = getRiskProfilingHeaders();

        // Risk-profiling headers go in last, so on a name clash they replace earlier headers.
        request.headers.putAll(errorHeaders);

        // Save the request content.
        request.content = new RetrieveWebSessionHydrationUrlRequest(targetUrl, realmId).toData();

        // Convert the request content to a string representation for display.
        request.contentText = new String(request.content, "UTF-8");

        return request;
    }

    /**
     * Validation runs first, so HTTP errors surface as NetworkCommunicationException before any
     * parsing.
     */
    public void handleResponse(HttpClient.Response response) throws IntuitAuthorizationException {

        // Validate the response.
        validateResponse(response);

        // Parse the response content.
        RetrieveWebSessionHydrationUrlResponse retrieveRefreshTokenResponse;
        try {
            retrieveRefreshTokenResponse = new RetrieveWebSessionHydrationUrlResponse(response.content);
        }
        catch (Exception ex) {
            Logger.getInstance().logError(String.format("Unexpected response content received: '%s'.", response.contentText));
            // Any parse failure, including a missing or malformed url, becomes a generic
            // unexpected-content exception after the raw body is logged.
            throw NetworkCommunicationException.createUnexpectedContentException(getAndroidContext());
        }

        // Save the URL.
        url = retrieveRefreshTokenResponse.getUrl();
    }

    @Override
    protected void validateResponse(HttpClient.Response response) throws NetworkCommunicationException {

        // Conduct the validations implemented in the base implementation.
        super.validateResponse(response);

        // If this was an error or the request failed...
        if ((response.error != null) || (response.statusCode != 200)) {
            // This is an HTTP error.

            // Attempt to parse out the error information from the error content.
            String errorCode = "";
            // errorText has no default, so the fallback exceptions carry only the code and
            // separator.
            String errorText;
            // The error body is read as JSON with responseCode and responseMessage; missing keys
            // give "", e.g. "E1 / " when only the code exists.
            try {
                String errorContent = new String(response.content, "UTF8");
                JSONObject errorContentJson = new JSONObject(errorContent);
                errorCode = errorContentJson.optString("responseCode");
                errorText = errorContentJson.optString("responseMessage");
            }
            catch (Exception ex) {
                // Unable to parse the error so report just the HTTP error code.
                throw NetworkCommunicationException.createHttpException(response.statusCode, errorCode + " / ", getAndroidContext());
            }
            catch (Throwable ex) {
                throw NetworkCommunicationException.createHttpException(response.statusCode, errorCode + " / ", getAndroidContext());
            }

            // Throw an exception.
            throw NetworkCommunicationException.createHttpException(response.statusCode, errorCode + " / " + errorText, getAndroidContext());
        }
    }

    public URL getUrl() {
        return url;
    }
}
