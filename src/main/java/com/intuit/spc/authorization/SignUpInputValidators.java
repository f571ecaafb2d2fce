package com.intuit.spc.authorization;

import android.os.AsyncTask;

import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.security.PasswordStrengthCalculator;
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken.RequestAccessTokenAsyncTask;
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken.RequestAccessTokenCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken.RequestAccessTokenResponse;
import com.intuit.spc.authorization.handshake.internal.transactions.validateemail.EmailValidationAsyncTask;
import com.intuit.spc.authorization.handshake.internal.transactions.validateemail.EmailValidationCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.validators.RegExTextInputValidator;
import com.intuit.spc.authorization.handshake.internal.validators.TextInputValidator;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.net.URL;

/**
 * This class contains the input validators used during sign-up.
 *
 * @see TextInputValidator
 * @see RegExTextInputValidator
 */
public class SignUpInputValidators implements RequestAccessTokenCompletionHandler {

    public TextInputValidator emailAddressValidator;
    public TextInputValidator userIdValidator;
    public TextInputValidator phoneValidator;
    public PasswordStrengthCalculator passwordStrengthCalculator;

    private TaskArgs taskArgs;
    private RequestAccessTokenResponse requestAccessTokenResponse;
    private Long requestTokenExpireAtTimeInSeconds;

    private EmailValidationAsyncTask emailValidationAsyncTask;

    private String pendingEmail;
    private EmailValidationCompletionHandler pendingEmailValidationCompletionHandler;

    /**
     * Instantiate an instance of SignUpInputValidators.
     * <p>
     * Creates text validators with the specified text regex for each input box.
     *
     * @param taskArgs the {@link RequestAccessTokenAsyncTask.TaskArgs} for the asynchronous sign-up request.
     * @see EmailValidationAsyncTask
     * @see TaskArgs
     */
    public SignUpInputValidators(TaskArgs taskArgs) {
        // The token request is started here, before any email validation call, so a token response
        // is usually stored by the time validateEmailAsync runs.
        Logger.getInstance().logMethod("taskArgs", taskArgs);

        this.taskArgs = taskArgs;

        // The validators read regular expressions from taskArgs, so taskArgs must be assigned
        // before these calls.
        emailAddressValidator = createEmailAddressValidator();
        userIdValidator = createUserIdValidator();
        phoneValidator = createPhoneValidator();
        passwordStrengthCalculator = new PasswordStrengthCalculator();

        // get the access token now so its already present for email validation
        requestAccessToken();
    }

    /**
     * This creates the email address input text validator.
     *
     * @return the email address input text validator.
     */
    private TextInputValidator createEmailAddressValidator() {
        Logger.getInstance().logMethod();

        String emailRegExpression = taskArgs.emailRegularExpression;
        return new RegExTextInputValidator(true, 100, emailRegExpression, 2);
    }

    /**
     * This creates the user ID input text validator.
     *
     * @return the user Id input text validator.
     */
    private TextInputValidator createUserIdValidator() {
        Logger.getInstance().logMethod();

        String userIdRegularExpression = taskArgs.userIdRegularExpression;
        return new RegExTextInputValidator(true, 254, userIdRegularExpression);
    }

    /**
     * This creates the phone input text validator.
     *
     * @return the phone number input text validator.
     */
    private TextInputValidator createPhoneValidator() {
        Logger.getInstance().logMethod();

        String phoneRegExpression = taskArgs.phoneRegularExpression;
        return new RegExTextInputValidator(true, 10, phoneRegExpression, 2);
    }

    /**
     * Perform an asynchronous email validation request.
     *
     * @param email                          the email address to validate.
     * @param emailValidationCompletionHandler the handler that is notified when the asynchronous request has finished.
     * @see EmailValidationAsyncTask
     * @see EmailValidationCompletionHandler
     */
    public void validateEmailAsync(String email, EmailValidationCompletionHandler emailValidationCompletionHandler) {
        Logger.getInstance().logMethod("email", email, "emailValidationCompletionHandler", emailValidationCompletionHandler);

        // Cancel early if previous email validation is still in process
        if (emailValidationAsyncTask != null
                && emailValidationAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            emailValidationAsyncTask.cancel(true);
        }

        // Execute the email validation task
        try {
            if (isRequestAccessTokenExpired()) {
                pendingEmail = email;
                pendingEmailValidationCompletionHandler = emailValidationCompletionHandler;
                requestAccessToken();
                return;
            }

            // The field is replaced before the token is read. If reading the token fails, this
            // unstarted task stays in the field and is cancelled on the next call.
            emailValidationAsyncTask = new EmailValidationAsyncTask();
            emailValidationAsyncTask.setEmailValidationCompletionHandler(emailValidationCompletionHandler);
            // The same TaskArgs object is shared with the token request, so the flags set in
            // requestAccessToken stay set for this task too.
            taskArgs.accessToken = requestAccessTokenResponse.getAccessToken();
            // Surrounding whitespace is removed before the address is sent.
            taskArgs.emailAddress = email.trim();
            AsyncTaskInstrumentation.execute(emailValidationAsyncTask, taskArgs);
        } catch (Exception ex) {
            Logger.getInstance().log(ex);
        }
    }

    /**
     * Requests an access token from the authorization server for this app
     * <p>
     * Note: once obtained, this access token should be used for the remaining sign-up requests
     */
    private void requestAccessToken() {
        Logger.getInstance().logMethod();

        RequestAccessTokenAsyncTask requestAccessTokenAsyncTask = new RequestAccessTokenAsyncTask();
        try {

            // These fields are written on the shared taskArgs and keep their values for later
            // email validation tasks.
            taskArgs.hasPersistAccessTokenResponseData = false;
            taskArgs.validateResponseToken = false;
            // Every instance passes the same Class object, so all instances share one syncLock
            // value.
            taskArgs.syncLock = this.getClass();
            // The result comes back through requestAccessTokenCompleted on this object.
            requestAccessTokenAsyncTask.setRequestAccessTokenCompletionHandler(this);
            AsyncTaskInstrumentation.execute(requestAccessTokenAsyncTask, taskArgs);
        } catch (Exception ex) {
            Logger.getInstance().log(ex);
        }
    }

    /**
     * Cancels all asynchronous sign-up requests currently in progress.
     * <p>
     * {@link EmailValidationAsyncTask} requests will be terminated.
     */
    public void cancelAllAsyncRequests() {
        Logger.getInstance().logMethod();

        // Only the email task is tracked. A token request already started keeps running.
        pendingEmail = null;
        if (emailValidationAsyncTask != null) {
            emailValidationAsyncTask.cancel(true);

            Logger.getInstance().logInfo("sign up async requests cancelled");
        }
    }

    //region RequestAccessTokenCompletionHandler Methods

    /**
     * {@link RequestAccessTokenCompletionHandler} implementation.
     * <p>
     * - helper for email validation request, retrieving and setting of this access token from the async task is necessary.
     */
    @Override
    public void requestAccessTokenCompleted(RequestAccessTokenResponse requestAccessTokenResponse, Exception exception) {
        Logger.getInstance().logMethod("requestAccessTokenResponse", requestAccessTokenResponse, "exception", exception);

        if (exception == null) {
            // When the request fails, the previous response and expiry are kept unchanged.
            this.requestAccessTokenResponse = requestAccessTokenResponse;
            // The expiry is an absolute time in epoch seconds. For example, expiresIn 3600 at
            // 1,000,000,000 ms gives 1,000,000 + 3600 = 1,003,600.
            requestTokenExpireAtTimeInSeconds = requestAccessTokenResponse.getExpiresIn() + (System.currentTimeMillis() / 1000);
            if (pendingEmail != null) {
                String email = pendingEmail;
                pendingEmail = null;
                validateEmailAsync(email, pendingEmailValidationCompletionHandler);
            }
        } else {
            Logger.getInstance().log(exception);
        }
    }

    /**
     * Determines if obtained access will be expire under the current time
     *
     * @return true if request is already expired.
     */
    private boolean isRequestAccessTokenExpired() {
        // Both sides are in epoch seconds. A stored value of 0 counts as expired.
        return (requestTokenExpireAtTimeInSeconds == null || requestTokenExpireAtTimeInSeconds == 0L || ((System.currentTimeMillis() / 1000)) > requestTokenExpireAtTimeInSeconds);
    }
    //endregion

    public static class TaskArgs extends RequestAccessTokenAsyncTask.TaskArgs {
        public String emailRegularExpression;
        public String userIdRegularExpression;
        public String phoneRegularExpression;

        public URL accountsServerBaseUrl;
        public String emailAddress;
        public String accessToken;
    }
}
