/*
 * Gates sign-up and sign-in lookups behind a short-lived access token. The constructor either
 * reuses a stored, unexpired token in the welcome-back flow or starts a token request. Until a
 * token expiry is known, email validation and best-account lookup do nothing. Each call cancels
 * the previous task of its kind, writes its inputs into one shared TaskArgs object, refreshes the
 * token if it has expired, and then runs its task. When a token arrives in the API flow, a
 * username check that was waiting for it is replayed from values kept in fields.
 */
package com.intuit.spc.authorization.util;

import android.app.Activity;
import android.os.AsyncTask;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataTransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.bestaccount.BestAccountCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.transactions.bestaccount.BestAccountLookupTask;
import com.intuit.spc.authorization.handshake.internal.transactions.checkusernameavailability.CheckUsernameAvailabilityAsyncTask;
import com.intuit.spc.authorization.handshake.internal.transactions.checkusernameavailability.CheckUsernameAvailabilityCompletionHandlerInternal;
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken.RequestAccessTokenAsyncTask;
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken.RequestAccessTokenCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken.RequestAccessTokenResponse;
import com.intuit.spc.authorization.handshake.internal.transactions.validateemail.EmailValidationAsyncTask;
import com.intuit.spc.authorization.handshake.internal.transactions.validateemail.EmailValidationCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.validators.RegExTextInputValidator;
import com.intuit.spc.authorization.handshake.internal.validators.TextInputValidator;

import java.util.Date;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public class SignUpSignInInputServices implements RequestAccessTokenCompletionHandler {
    /**
     * Used as the upper bound passed to the user id validator.
     */
    public static final int MAX_USER_ID_LENGTH = 256;
    /**
     * Each task field holds the latest task of its kind so that the next call, or
     * cancelAllAsyncRequests, can cancel it before a new one starts.
     */
    private EmailValidationAsyncTask mEmailValidationAsyncTask;
    private BestAccountLookupTask mBestAccountAsyncTask;
    private CheckUsernameAvailabilityAsyncTask mCheckUsernameAvailabilityAsyncTask;
    private RequestAccessTokenAsyncTask mRequestAccessTokenAsyncTask;
    /**
     * Kept so that a call can take the token from it when mTaskArgs.accessToken is still null.
     */
    private RequestAccessTokenResponse mRequestAccessTokenResponse;
    private TaskArgs mTaskArgs;
    /**
     * Epoch seconds at which the token stops being valid. It stays null until a token is reused or
     * received, and while it is null every async call below skips its task.
     */
    private Long mRequestTokenExpireAtTimeInSeconds;
    private IdentityServerException.IdentityServerErrorOperationContext mErrorOperationContext;
    /**
     * Remembered so that requestAccessTokenCompleted can replay the username check once a token
     * arrives.
     */
    private String mUsernameForCheckUsernameAvailability, mCaptchaTokenForCheckUsernameAvailability;

    public void setErrorOperationContext(IdentityServerException.IdentityServerErrorOperationContext context) {
        mErrorOperationContext = context;
    }

    public SignUpSignInInputServices(TaskArgs taskArgs) {
        Logger.getInstance().logMethod("taskArgs", taskArgs);
        // Must be assigned before the create methods run, because they read their regular
        // expressions from these args.
        mTaskArgs = taskArgs;
        emailAddressValidator = createEmailAddressValidator();
        userIdValidator = createUserIdValidator();
        phoneValidator = createPhoneValidator();
        // Reads the stored token and its end time together in one blocking secure-data
        // transaction.
        Pair<String, java.util.Date> accessTokenPair = taskArgs.authorizationClient.getSecureData().transactionBlocking(
                new Function1<SecureDataTransaction, Pair<String, Date>>() {
                    @Override
                    public Pair<String, java.util.Date> invoke(SecureDataTransaction secureDataTransaction) {
                        return new Pair<>(
                                secureDataTransaction.getAccessToken(),
                                secureDataTransaction.getAccessTokenValidEndDateTime()
                        );
                    }
                });
        String accessToken = accessTokenPair.getFirst();
        java.util.Date expires = accessTokenPair.getSecond();
        try {
            // Reuse the stored, still valid access token for the welcome back flow
            if (FlowType.WELCOMEBACK.equals(mTaskArgs.flowType) && accessToken != null && expires != null && new Date().compareTo(expires) == -1) {
                    mTaskArgs.accessToken = accessToken;
                    // Converted from milliseconds to seconds to match the unit used in
                    // isRequestAccessTokenExpired.
                    mRequestTokenExpireAtTimeInSeconds = expires.getTime() / 1000;
            } else {
                // request access token
                requestAccessToken();
            }
        } catch (Exception e) {
            Logger.getInstance().logError(e.toString());
        }
    }

    private TextInputValidator createEmailAddressValidator() {
        Logger.getInstance().logMethod();
        final String emailRegex = mTaskArgs.emailRegularExpression;
        final int Max_EMAIL_ADDRESS_LENGTH = 100;
        return new RegExTextInputValidator(
                1, Max_EMAIL_ADDRESS_LENGTH, emailRegex, 2
        );
    }

    private TextInputValidator createUserIdValidator() {
        Logger.getInstance().logMethod();
        final String userIdRegex = mTaskArgs.userIdRegularExpression;
        return new RegExTextInputValidator(
                4, MAX_USER_ID_LENGTH, userIdRegex, 0
        );
    }
    private TextInputValidator createPhoneValidator() {
        Logger.getInstance().logMethod();
        final String phoneRegularExpression = mTaskArgs.phoneRegularExpression;
        return new RegExTextInputValidator(
                1, 14, phoneRegularExpression, 2
        );
    }

    public void validateEmailAsync(String emailAddress, EmailValidationCompletionHandler completionHandler) {
        cancelAsyncRequest(mEmailValidationAsyncTask);
        // A null expiry means no token has arrived yet, so the email is silently not validated.
        if (mRequestTokenExpireAtTimeInSeconds != null) {
            try {
                // The refresh runs asynchronously, so this task still runs with the current token
                // rather than waiting for the new one.
                if (isRequestAccessTokenExpired()) {
                    requestAccessToken();
                }
                mEmailValidationAsyncTask = new EmailValidationAsyncTask();
                mEmailValidationAsyncTask.setEmailValidationCompletionHandler(completionHandler);
                if (mTaskArgs.accessToken == null) {
                    mTaskArgs.accessToken = mRequestAccessTokenResponse.getAccessToken();
                }
                // The trimmed address is written into the shared args, so it remains there for
                // later tasks.
                mTaskArgs.emailAddress = emailAddress.trim();
                mEmailValidationAsyncTask.executeTask(mTaskArgs);
            } catch (Exception e) {
                Logger.getInstance().logError("validateEmailAsync(): " + e.toString());
            }
        }
    }

    public void checkBestAccountAsync(String emailAddress, BestAccountCompletionHandler completionHandler) {
        cancelAsyncRequest(mBestAccountAsyncTask);
        if (mRequestTokenExpireAtTimeInSeconds != null) {
            try {
                if (isRequestAccessTokenExpired()) {
                    requestAccessToken();
                }
                String sessionId = mTaskArgs.authorizationClient.getRiskProfilingSessionId();
                mBestAccountAsyncTask = new BestAccountLookupTask(sessionId,null);
                mBestAccountAsyncTask.setCompletionHandler(completionHandler);
                // Unlike validateEmailAsync, the address is stored untrimmed, and it is stored as
                // the username.
                mTaskArgs.username = emailAddress;
                if (mTaskArgs.accessToken == null) {
                    mTaskArgs.accessToken = mRequestAccessTokenResponse.getAccessToken();
                }
                mBestAccountAsyncTask.executeTask(mTaskArgs);
            } catch (Exception e) {
                Logger.getInstance().logError("checkBestAccountAsync(): " + e.toString());
            }
        }
    }

    public void checkUsernameAvailabilityInternal(String userName, String captchaToken, Activity parentActivity, AuthorizationClient parentAuthClient, CheckUsernameAvailabilityCompletionHandlerInternal completionHandler) {
        // Any unfinished earlier check is cancelled first. This also covers the one that a token
        // completion replays through this method.
        cancelAsyncRequest(mCheckUsernameAvailabilityAsyncTask);
        completionHandler.setFlowType(mTaskArgs.flowType);
        mUsernameForCheckUsernameAvailability = userName;
        mCaptchaTokenForCheckUsernameAvailability = captchaToken;
        // The task is built before the token check so that, if no token exists yet, it can be
        // picked up by requestAccessTokenCompleted.
        mCheckUsernameAvailabilityAsyncTask = new CheckUsernameAvailabilityAsyncTask(mTaskArgs.authorizationClient.getRiskProfilingSessionId(),null, mErrorOperationContext);
        mCheckUsernameAvailabilityAsyncTask.setCheckUsernameAvailabilityCompletionHandler(completionHandler);
        mCheckUsernameAvailabilityAsyncTask.setParentActivity(parentActivity);
        mCheckUsernameAvailabilityAsyncTask.setAuthorizationClient(parentAuthClient);
        if (mRequestTokenExpireAtTimeInSeconds != null) {
            try {
                if (isRequestAccessTokenExpired()) {
                    requestAccessToken();
                }
                mTaskArgs.username = mUsernameForCheckUsernameAvailability;
                if (mTaskArgs.accessToken == null) {
                    mTaskArgs.accessToken = mRequestAccessTokenResponse.getAccessToken();
                }
                mTaskArgs.captchaToken = mCaptchaTokenForCheckUsernameAvailability;
                mCheckUsernameAvailabilityAsyncTask.executeTask(mTaskArgs);
            } catch (Exception e) {
                Logger.getInstance().logError("checkUsernameAvailabilityInternal(): " + e.toString());
            }
        } else if(FlowType.API.equals(mTaskArgs.flowType)) {
            requestAccessToken();
        }
    }

    private void requestAccessToken() {
        Logger.getInstance().logMethod();
        // Returns while an earlier token task exists, was not cancelled and has not finished;
        // cancelAllAsyncRequests never cancels it.
        if (mRequestAccessTokenAsyncTask != null && !mRequestAccessTokenAsyncTask.isCancelled()
                && mRequestAccessTokenAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        mRequestAccessTokenAsyncTask = new RequestAccessTokenAsyncTask();
        try {
            // Both flags are cleared on the shared args object, so they also stay false for every
            // task that later receives it.
            mTaskArgs.hasPersistAccessTokenResponseData = false;
            mTaskArgs.validateResponseToken = false;
            // Registers this object so that the result comes back through
            // requestAccessTokenCompleted.
            mRequestAccessTokenAsyncTask.setRequestAccessTokenCompletionHandler(SignUpSignInInputServices.this);
            mRequestAccessTokenAsyncTask.executeTask(mTaskArgs);
        } catch (Exception e) {
            Logger.getInstance().logError("requestAccessToken(): " + e.toString());
        }
    }

    public void cancelAllAsyncRequests() {
        cancelAsyncRequest(mEmailValidationAsyncTask);
        cancelAsyncRequest(mBestAccountAsyncTask);
        cancelAsyncRequest(mCheckUsernameAvailabilityAsyncTask);
    }

    /**
     * Only tasks that are not yet finished are cancelled. cancel(true) may also interrupt a task
     * that is already running.
     */
    private void cancelAsyncRequest(AsyncTask asyncTask) {
        if (asyncTask != null && asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            asyncTask.cancel(true);
            Logger.getInstance().logInfo(asyncTask.getClass().getSimpleName() + " async request cancelled");
        }
    }

    @Override
    public void requestAccessTokenCompleted(RequestAccessTokenResponse requestAccessTokenResponse, Exception exception) {
        Logger.getInstance().logMethod("requestAccessTokenResponse", requestAccessTokenResponse, "exception", exception);
        // On an exception or a null response nothing changes, so a missing expiry keeps the async
        // calls inert.
        if (exception == null && requestAccessTokenResponse != null) {
            mRequestAccessTokenResponse = requestAccessTokenResponse;
            mTaskArgs.accessToken = requestAccessTokenResponse.getAccessToken();
            // The expiry is computed as the server lifetime plus the current time in seconds. For
            // example, expiresIn 3600 received at 1,000,000 gives 1,003,600.
            mRequestTokenExpireAtTimeInSeconds = mRequestAccessTokenResponse.getExpiresIn() + (System.currentTimeMillis() / 1000);
            // Retry a pending username check once the token has arrived
            if (FlowType.API.equals(mTaskArgs.flowType) && mCheckUsernameAvailabilityAsyncTask != null
                    && !mCheckUsernameAvailabilityAsyncTask.isCancelled()) {
                checkUsernameAvailabilityInternal(mUsernameForCheckUsernameAvailability, mCaptchaTokenForCheckUsernameAvailability, mCheckUsernameAvailabilityAsyncTask.getParentActivity(), mCheckUsernameAvailabilityAsyncTask.getAuthorizationClient(), mCheckUsernameAvailabilityAsyncTask.getCheckUsernameAvailabilityCompletionHandler());
            }
        }
    }

    private boolean isRequestAccessTokenExpired() {
        // Callers check for null first, because unboxing a null Long throws. A stored 0 counts as
        // expired. With an expiry of 1,003,600, the token is still valid at 1,003,600 and expired
        // at 1,003,601.
        return mRequestTokenExpireAtTimeInSeconds == 0 || ((System.currentTimeMillis() / 1000) > mRequestTokenExpireAtTimeInSeconds);
    }

    /**
     * The validators are built in the constructor from the regular expressions in the task args.
     */
    public TextInputValidator emailAddressValidator;

    public TextInputValidator userIdValidator;

    public TextInputValidator phoneValidator;

    /**
     * One instance is passed to every task and overwritten field by field on each call. For
     * example, both the best-account lookup and the username check write username.
     */
    public static class TaskArgs extends RequestAccessTokenAsyncTask.TaskArgs {
        public java.net.URL accountsServerBaseUrl;
        public String accessToken;
        public String emailAddress;
        public String captchaToken;
        public String userIdRegularExpression;
        public String emailRegularExpression;
        public String phoneRegularExpression;
        public FlowType flowType;
    }
    /**
     * WELCOMEBACK allows the stored token to be reused, and API allows the token request and
     * replay in the username check. DEFAULT enables neither.
     */
    public enum FlowType {
        API, WELCOMEBACK, DEFAULT
    }
}
