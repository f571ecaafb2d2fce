/*
 * Builds and checks the HTTP exchange that updates the user's record on the identity server.
 * Callers set the fields through the setters and call generateRequest to get an authorized JSON
 * PUT built from them. They send the request themselves and pass the reply to handleResponse,
 * which returns quietly on success and throws a typed exception otherwise. The fields are read
 * only in generateRequest, so they must be set before that call.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.updateuser;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.HttpClient;
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerException;
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException;
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException;
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException;
import com.intuit.spc.authorization.handshake.internal.transactions.BaseAuthorizationTransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.IUSResponse;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;

/**
 * Class implementing the UpdateUser transaction, which updates the user record on the
 * Identity Server.
 *
 */
public class UpdateUserTransaction extends BaseAuthorizationTransaction {
    //-----------------------------------------------------------------------------------------------------------------
    // Private Member Variables
    //-----------------------------------------------------------------------------------------------------------------
    /** String representing new username */
    private String  username;
    /** String representing new email address */
    private String  emailAddress;
    /** String representing new recovery phone number*/
    private String recoveryPhoneNumber;
    /** String representing user's current password */
    private String currentPassword;


    //-----------------------------------------------------------------------------------------------------------------
    // Initialization & Destruction
    //-----------------------------------------------------------------------------------------------------------------
    public UpdateUserTransaction(AuthorizationClient authClient) {
        // Gives the base transaction the client that later supplies the authorization headers and
        // the Android context.
        super(authClient);
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Public Properties
    //-----------------------------------------------------------------------------------------------------------------
    /** Setter Method to username */
    public void setUsername(String username) {
        this.username = username;
    }

    /** Setter Method to emailAddress */
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /** Setter Method to recoveryPhoneNumber */
    public void setRecoveryPhoneNumber(String recoveryPhoneNumber) {
        this.recoveryPhoneNumber = recoveryPhoneNumber;
    }

    /** Setter Method to current password */
    public void setCurrentPassword(String password) {
        this.currentPassword = password;
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Member Functions
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public HttpClient.Request generateRequest(URL authorizationServerBaseUrl)
            throws IntuitAuthorizationException, MalformedURLException, UnsupportedEncodingException {
        HttpClient.Request request = new HttpClient.Request(getAndroidContext());
        request.transactionName = "UpdateUser";
        // The path is appended by plain string concatenation, so the base URL must end in a slash.
        // A base ending in "/api", for example, would produce "/apiv1/users/me". The operation
        // query parameter is always recovery-info.
        request.url = new URL(authorizationServerBaseUrl.toString() + "v1/users/me?operation=recovery-info");
        request.verb = "PUT";

        // checkAuthorization() runs each time a request is built. The JSON content type is then
        // added to the same header map it returned.
        request.headers = getAuthorizationClient().checkAuthorization().getWebRequestAuthorizationHeaders();
        request.headers.put("Content-Type", "application/json");

        // Null fields are copied as null, and UpdateUserRequest leaves them out of the body.
        UpdateUserRequest updateUserRequest = new UpdateUserRequest();
        updateUserRequest.username  = username;
        updateUserRequest.emailAddress  = emailAddress;
        updateUserRequest.recoveryPhoneNumber  = recoveryPhoneNumber;
        updateUserRequest.currentPassword = currentPassword;
        request.content = updateUserRequest.toData();
        // contentText decodes the body bytes as UTF-8, which is where the declared
        // UnsupportedEncodingException can come from.
        request.contentText = new String(request.content, "UTF-8");

        return request;
    }

    public void handleResponse(HttpClient.Response response) throws IntuitAuthorizationException, UnsupportedEncodingException, JSONException {
        // Success means no transport error and status 200 or 204, so a reply with no content also
        // counts. Any other status, such as 400, takes the error path.
        if (response.error != null
                || (response.statusCode != 200 && response.statusCode != 204)) {
            try {
                // The base handler looks at the reply first. If it throws
                // AuthorizationServerException, control falls through to the identity server
                // exception below. Any other exception is rethrown as a
                // NetworkCommunicationException carrying the status code and the message.
                super.handleResponseError(response);
            } catch (AuthorizationServerException e) {
                // authorization server errors are reported as identity server errors below
            } catch (Exception e) {
                throw NetworkCommunicationException.createHttpException(
                        response.statusCode,
                        e.getLocalizedMessage(),
                        e,
                        getAndroidContext());
            }
            // Reached when the base handler returns normally or throws
            // AuthorizationServerException. The exception is built from the response body, read as
            // an IUSResponse in the UpdateUserContactInfo context.
            throw IdentityServerException.createIdentityServerException(
                    response,
                    new IUSResponse(
                            response.content,
                            IdentityServerException.IdentityServerErrorOperationContext.UpdateUserContactInfo,
                            false));
        }
    }
}
