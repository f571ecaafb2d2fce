/*
 * Records the user's answer to a prompt for contact details, posting it as JSON to
 * v1/users/me/record_contact_info_status. The caller fills the action, the update-required flags
 * and the matching values through the setters, then calls generateRequest and passes the reply to
 * handleResponse. The body always lists which field groups were flagged, but new values and the
 * current password go in only when the action is "continue". When a "continue" request succeeds,
 * the submitted username is handed to FidoUtil and then written into secure data.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.recordcontactinfo;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerException;
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException;
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException;
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataTransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.BaseAuthorizationTransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.Email;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.IUSResponse;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.Phone;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.User;
import com.intuit.spc.authorization.util.FidoUtil;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RecordContactInfoStatusTransaction extends BaseAuthorizationTransaction
{
    /**
     * Compared against ACTION_CONTINUE only. Null, ACTION_SKIP or any other string sends just the
     * action and field list, and skips the username handling after success.
     */
    private String mAction;
    private String mUsername;
    private String mFirstName;
    private String mLastName;
    private String mEmailAddress;
    /**
     * Each value field is paired with one of these flags, and a value is sent only when its flag
     * is set and the value is non-empty.
     */
    private boolean mEmailUpdateRequired;
    private boolean mUserNameUpdateRequired;
    private boolean mFullNameUpdateRequired;
    private String mPhoneNumber;
    private boolean mPhoneUpdateRequired;
    private String mPassword;
    private boolean mPasswordRequired;
    private boolean mPhoneValidationRequired;

    public static final String ACTION_CONTINUE = "continue";
    public static final String ACTION_SKIP = "skip";

    public RecordContactInfoStatusTransaction(AuthorizationClient authorizationClient) {
        super(authorizationClient);
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        this.mAction = action;
    }

    public String getEmail() {
        return mEmailAddress;
    }

    public void setEmail(String email) {
        this.mEmailAddress = email;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public boolean isEmailUpdateRequired() {
        return mEmailUpdateRequired;
    }

    public void setEmailUpdateRequired(boolean emailUpdateRequired) {
        this.mEmailUpdateRequired = emailUpdateRequired;
    }

    public boolean isUsernameUpdateRequired() {
        return mUserNameUpdateRequired;
    }

    public void setUsernameUpdateRequired(boolean userNameUpdateRequired) {
        this.mUserNameUpdateRequired = userNameUpdateRequired;
    }

    public boolean isFullNameUpdateRequired() {
        return mFullNameUpdateRequired;
    }

    public void setFullNameUpdateRequired(boolean fullNameUpdateRequired) {
        this.mFullNameUpdateRequired = fullNameUpdateRequired;
    }

    public boolean isPhoneUpdateRequired() {
        return mPhoneUpdateRequired;
    }

    public void setPhoneUpdateRequired(boolean phoneUpdateRequired) {
        this.mPhoneUpdateRequired = phoneUpdateRequired;
    }

    public boolean isPhoneValidationRequired() {
        return mPhoneValidationRequired;
    }

    public void setPhoneValidationRequired(boolean phoneValidationRequired) {
        mPhoneValidationRequired = phoneValidationRequired;
    }

    public boolean isPasswordRequired() {
        return mPasswordRequired;
    }

    public void setPasswordRequired(boolean passwordRequired) {
        this.mPasswordRequired = passwordRequired;
    }

    @Override
    public HttpClient.Request generateRequest(URL authorizationServerBaseUrl) throws IntuitAuthorizationException, MalformedURLException, UnsupportedEncodingException {

        RecordContactInfoStatusRequest recordContactInfoStatusRequest = new RecordContactInfoStatusRequest();

        recordContactInfoStatusRequest.setAction(mAction);
        // The field list is built before the action is checked, so a skip still reports what was
        // asked for. For example, email update plus phone validation gives ["email","phone"]. The
        // username flag adds no entry here.
        List<String> userFieldList = new ArrayList<>();
        if(mEmailUpdateRequired){
            userFieldList.add("email");
        }
        // The phone entry is added once even when both phone flags are set, and the same
        // either-flag test decides below whether the number is sent.
        if(mPhoneUpdateRequired || mPhoneValidationRequired){
            userFieldList.add("phone");
        }
        if(mFullNameUpdateRequired){
            userFieldList.add("fullName");
        }
        recordContactInfoStatusRequest.setUserFields(userFieldList);
        // The comparison is exact and case-sensitive, so "Continue" is handled like a skip.
        if(mAction != null && mAction.equals(ACTION_CONTINUE)) {
            User user = new User();
            // Empty strings are treated the same as null, so a flagged but blank email is left out
            // rather than sent empty.
            if (mEmailUpdateRequired && mEmailAddress!=null && mEmailAddress.length()>0) {
                Email email = new Email(mEmailAddress, "true");
                user.setEmail(email);
            }
            if (mUserNameUpdateRequired && mUsername!=null && mUsername.length()>0) {
                user.setUsername(mUsername);
            }
            // First and last names are checked separately, so either one can be sent without the
            // other.
            if (mFullNameUpdateRequired) {
                if (mFirstName!=null && mFirstName.length()>0)
                    user.setFirstName(mFirstName);
                if (mLastName!=null && mLastName.length()>0)
                    user.setLastName(mLastName);
            }
            // The number is sent as a one-element list holding a single RECOVERY phone marked
            // primary.
            if ((mPhoneUpdateRequired || mPhoneValidationRequired) && mPhoneNumber != null && !mPhoneNumber.isEmpty()) {
                List<Phone> phones = new ArrayList<>();
                Phone phone = new Phone();
                phone.setPrimary(true);
                phone.setType("RECOVERY");
                phone.setPhoneNumber(mPhoneNumber);
                phones.add(phone);
                user.setPhone(phones);
            }
            // The user object is attached on every continue, even when no flagged field had a
            // value.
            recordContactInfoStatusRequest.setUser(user);
            // The current password is sent only when it is flagged as required and is non-empty.
            if (mPasswordRequired && mPassword!=null && mPassword.length()>0) {
                recordContactInfoStatusRequest.setCurrentPassword(mPassword);
            }
        }
        URL requestURL = new URL(authorizationServerBaseUrl.toString() + "v1/users/me/record_contact_info_status");
        // Content-Type is put into the map that the authorization headers call returns, so that
        // map is what the request carries.
        Map<String, String> requestHeaders = getAuthorizationClient().checkAuthorization().getWebRequestAuthorizationHeaders();
        requestHeaders.put("Content-Type", "application/json");
        byte[] requestContent = recordContactInfoStatusRequest.toData();

        return new HttpClient.Request("RecordContactInfoStatus", requestURL, HttpClient.Request.Method.POST, requestHeaders, requestContent);
    }

    @Override
    public  void handleResponse(HttpClient.Response response) throws IntuitAuthorizationException {
        // Success is 200 or 204 with no transport error; every other reply ends in an exception.
        if (response.getError() != null || (response.getStatusCode() != 200 && response.getStatusCode() != 204)) {

            // The base error handler runs first. An AuthorizationServerException from it is
            // dropped and the code falls through to the identity-server exception below. Any other
            // exception is rethrown as a network exception carrying the status code and its
            // message. If the handler returns normally, the code also falls through.
            try {
                super.handleResponseError(response);
            }catch (AuthorizationServerException ase){
                //Do not throw AuthorizationServerException to application
            }catch(Exception e){
                IntuitAuthorizationException authException = NetworkCommunicationException.createHttpException(response.getStatusCode(), e.getLocalizedMessage(), e,getAndroidContext());
                throw authException;
            }

            // The body is parsed in the UpdateUserContactInfo context so the resulting exception
            // is built for this operation.
            IUSResponse iusResponse = new IUSResponse( response.getContent(), IdentityServerException.IdentityServerErrorOperationContext.UpdateUserContactInfo,false);
            IntuitAuthorizationException exception = IdentityServerException.createIdentityServerException(response.getStatusCode(), getAndroidContext(),iusResponse);
            throw exception;
        } else {
            if(mAction != null && mAction.equals(ACTION_CONTINUE)) {
                // Runs FidoUtil.deleteFidoDataIfNewUser with the username sent in this request,
                // before that username is stored.
                FidoUtil.INSTANCE.deleteFidoDataIfNewUser(mUsername, getAuthorizationClient());
                // Copied into a final local so the callback writes the username as it was at this
                // point, even if setUsername is called again before the callback runs.
                final String username = mUsername;
                // The write happens inside the Function1 given to transactionAsync. Unit.INSTANCE
                // is returned because a Kotlin function returning Unit needs that value from Java.
                getSecureData().transactionAsync(new Function1<SecureDataTransaction, Unit>() {
                    @Override
                    public Unit invoke(SecureDataTransaction secureDataTransaction) {
                        secureDataTransaction.setUsername(username);
                        return Unit.INSTANCE;
                    }
                });
            }

        }
    }

}
