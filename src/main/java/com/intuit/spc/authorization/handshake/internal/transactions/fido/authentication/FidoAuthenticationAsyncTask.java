/*
 * Runs a complete FIDO sign-in on a background thread and reports the outcome to an
 * AuthenticationCompletionHandler. doInBackground chains four server calls in a fixed order: it
 * gets an access token, sends the init step, has the authenticator adapter sign the returned
 * challenge, and sends the finish step. When the finish reply carries an OAuth2 code part, it then
 * exchanges the code for tokens. Each step's output feeds the next, and every failure is caught
 * and stored in Result.error instead of being thrown. onPostExecute and onCancelled turn that
 * Result into the handler's completed, failed or cancelled callbacks.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.fido.authentication;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.AuthenticationCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType;
import com.intuit.spc.authorization.handshake.internal.fido.FidoController;
import com.intuit.spc.authorization.handshake.internal.fido.DorroTroLabsAdapter;
import com.intuit.spc.authorization.handshake.internal.fido.DorroTroLabsResultException;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataHelperKt;
import com.intuit.spc.authorization.handshake.internal.transactions.AuthorizationTask;
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken.RequestAccessTokenTransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstokenfromauthcode.RequestAccessTokenFromAuthCodeTransaction;
import com.intuit.spc.authorization.util.FidoUtil;
import com.dorrotro.android.client.appsdk.ResultType;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class FidoAuthenticationAsyncTask extends AuthorizationTask<FidoAuthenticationAsyncTask.TaskArgs, Void, FidoAuthenticationAsyncTask.Result> {

    /**
     * Outcome handed to the completion handler; a null error is what marks success in
     * onPostExecute.
     */
    static public class Result {
        public AuthenticationFinishResponse authenticationFinishResponse;
        public Exception error;
        public Collection<String> scopes;
        /**
         * Starts as true, and nothing in this task changes it.
         */
        public boolean isPrimary = true;
        public FidoAuthenticatorType authenticatorType;
    }


    /**
     * Inputs for one sign-in run; doInBackground reads only the first element of its varargs.
     */
    static public class TaskArgs {
        public AuthorizationClient authorizationClient;
        public String reason;
        public URL authorizationServerBaseUrl;
        public URL accessServerBaseUrl;
        public Long accessTokenExpirationOverride;
        public Long refreshTokenExpirationOverride;
        // realmId is what you want to bind to
        public String realmId;
        public String riskProfilingSessionId;
        public String riskProfilingErrorContext;
        public FidoAuthenticatorType authenticatorType;
        public String captchaToken;
        Map<String, String> offeringInfo;
        // user context realm id is what the user interacted with
        public String userContextRealmId;
    }

    private final String KEY_CHALLENGE_OPTIONS = "challenge";
    private AuthenticationCompletionHandler authenticationCompletionHandler;
    /**
     * Held weakly, so get() can return null once the activity is gone; that null is passed to the
     * adapter and to deregistration as-is.
     */
    private WeakReference<FragmentActivity> activity;


    public FidoAuthenticationAsyncTask(AuthenticationCompletionHandler completionHandler, FragmentActivity activity) {
        authenticationCompletionHandler = completionHandler;
        this.activity = new WeakReference<>(activity);
    }

    @Override
    protected void onPostExecute(Result result) {
        // This reads result.authenticatorType without a null check, so it relies on doInBackground
        // having set that field before anything could fail.
        FidoUtil.INSTANCE.logMessage(this.getClass().getSimpleName(), "Post Execute for " + result.authenticatorType.getPolicyId() + " authenticator.");

        if (authenticationCompletionHandler != null) {
            // Success is decided only by the error field, so a run whose finish reply was null
            // still reaches authenticationCompleted.
            if (result.error == null) {
                FidoUtil.INSTANCE.logMessage(this.getClass().getSimpleName(), "Success for " + result.authenticatorType.getPolicyId() + " authenticator.");
                authenticationCompletionHandler.authenticationCompleted(result);
            } else {
                FidoUtil.INSTANCE.logMessage(this.getClass().getSimpleName(), "Failure for " + result.authenticatorType.getPolicyId() + " authenticator.");
                authenticationCompletionHandler.authenticationFailed(result);
            }
        }
    }

    @Override
    protected void onCancelled(@Nullable Result result) {
        if (authenticationCompletionHandler != null) {
            // Placeholder text keeps the log readable when cancellation delivers a null result or
            // a result without a type.
            String authenticatorTypeKey = "<result is null in onCancelled>";

            if (result != null) {
                if (result.authenticatorType != null) {
                    authenticatorTypeKey = result.authenticatorType.getPolicyId();
                } else {
                    authenticatorTypeKey = "<authenticatorType is null in onCancelled>";
                }
            }

            FidoUtil.INSTANCE.logMessage(this.getClass().getSimpleName(), "Authentication task cancelled for " + authenticatorTypeKey + " authenticator.");
            authenticationCompletionHandler.authenticationCancelled();
        }
    }

    @Override
    protected Result doInBackground(TaskArgs... args) {
        Result result = new Result();

        // The whole flow holds the lock from getSynchronization(), so runs that share that object
        // cannot overlap their token and FIDO calls.
        synchronized (getSynchronization()) {
            TaskArgs taskArgs = args[0];
            FidoController fidoController = FidoController.getInstance();
            DorroTroLabsAdapter dorroTroLabsAdapter = fidoController.dorroTroLabsAdapter;

            try {
                // Set first so that the result posted back names the authenticator type even when
                // a later step throws.
                result.authenticatorType = taskArgs.authenticatorType;

                FidoUtil.INSTANCE.logMessage(this.getClass().getSimpleName(), "Starting for " + result.authenticatorType.getPolicyId() + " authenticator.");

                RequestAccessTokenTransaction requestAccessTokenTransaction = new RequestAccessTokenTransaction(taskArgs.authorizationClient);

                HttpClient.Request requestAccessTokenRequest = requestAccessTokenTransaction.generateRequest(taskArgs.authorizationServerBaseUrl);
                HttpClient.Response requestAccessTokenResponse = taskArgs.authorizationClient.getHttpClient().sendHttpRequest(requestAccessTokenRequest);
                // The flag is set after sending but before handleResponse, where the reply is
                // processed. The token obtained here is used below only as the bearer for the init
                // and finish calls.
                requestAccessTokenTransaction.setPersistAccessTokenResponseData(false);
                requestAccessTokenTransaction.handleResponse(requestAccessTokenResponse);

                // The risk profiling session id is passed in as the transaction's correlation id.
                AuthenticationInitTransaction authenticationInitTransaction = new AuthenticationInitTransaction(taskArgs.authorizationClient, taskArgs.riskProfilingSessionId, taskArgs.riskProfilingErrorContext);
                authenticationInitTransaction.setAccessToken(requestAccessTokenTransaction.getRequestAccessTokenResponse().getAccessToken());
                authenticationInitTransaction.setAuthenticatorType(taskArgs.authenticatorType);
                // The init message comes from the authenticator adapter and is sent to the access
                // server, not the authorization server.
                String message = dorroTroLabsAdapter.retrieveAuthenticationInitMessage(activity.get());
                authenticationInitTransaction.setRequestMessage(message);

                HttpClient.Request authenticationInitRequest = authenticationInitTransaction.generateRequest(taskArgs.accessServerBaseUrl);
                HttpClient.Response authenticationInitResponse = taskArgs.authorizationClient.getHttpClient().sendHttpRequest(authenticationInitRequest);
                authenticationInitTransaction.handleResponse(authenticationInitResponse);

                // The finish transaction is built before the prompt, so only the signed message
                // and the captcha token remain to be set after the user acts.
                AuthenticationFinishTransaction authenticationFinishTransaction = new AuthenticationFinishTransaction(taskArgs.authorizationClient, taskArgs.riskProfilingSessionId, taskArgs.riskProfilingErrorContext);
                authenticationFinishTransaction.setOfferingInfo(taskArgs.offeringInfo);
                authenticationFinishTransaction.setAccessToken(requestAccessTokenTransaction.getRequestAccessTokenResponse().getAccessToken());
                authenticationFinishTransaction.setAuthenticatorType(taskArgs.authenticatorType);

                FidoUtil.INSTANCE.logMessage(this.getClass().getSimpleName(), "Prompting user with authentication challenge.");
                // The handler is told about the prompt on this background thread, just before
                // processResponse runs the user step.
                authenticationCompletionHandler.authenticationPrompted();

                // The adapter signs the server's init challenge and returns the message for the
                // finish call. If it throws, authenticationPromptDismissed below is skipped and
                // the catch blocks run instead.
                message = dorroTroLabsAdapter.processResponse(activity.get(), authenticationInitTransaction.getAuthenticationInitResponse().getMessage());

                authenticationCompletionHandler.authenticationPromptDismissed();

                authenticationFinishTransaction.setRequestMessage(message);
                authenticationFinishTransaction.setCaptchaToken(taskArgs.captchaToken);

                HttpClient.Request authenticationFinishRequest = authenticationFinishTransaction.generateRequest(taskArgs.accessServerBaseUrl);
                HttpClient.Response authenticationFinishResponse = taskArgs.authorizationClient.getHttpClient().sendHttpRequest(authenticationFinishRequest);

                authenticationFinishTransaction.handleResponse(authenticationFinishResponse);
                result.authenticationFinishResponse = authenticationFinishTransaction.getAuthenticationFinishResponse();

                if (result.authenticationFinishResponse != null) {
                    // The finish reply's message is passed back to the adapter and the return
                    // value is ignored. An adapter failure here still goes to the catch blocks.
                    dorroTroLabsAdapter.processResponse(activity.get(), result.authenticationFinishResponse.getMessage());

                    if (result.authenticationFinishResponse.getoAuth2CodeResponse() != null) {
                        RequestAccessTokenFromAuthCodeTransaction requestAccessTokenFromAuthCodeTransaction = new RequestAccessTokenFromAuthCodeTransaction(taskArgs.authorizationClient);
                        requestAccessTokenFromAuthCodeTransaction.setAuthorizationCode(result.authenticationFinishResponse.getoAuth2CodeResponse().getCode());
                        requestAccessTokenFromAuthCodeTransaction.setAccessTokenExpirationOverride(taskArgs.accessTokenExpirationOverride);
                        requestAccessTokenFromAuthCodeTransaction.setRefreshTokenExpirationOverride(taskArgs.refreshTokenExpirationOverride);
                        requestAccessTokenFromAuthCodeTransaction.setRealmId(taskArgs.realmId);
                        requestAccessTokenFromAuthCodeTransaction.setUserContextRealmId(taskArgs.userContextRealmId);
                        // Restricted mode is true only for an action equal to "challenge" in any
                        // case: "CHALLENGE" gives true, while null or "success" gives false.
                        boolean isRestrictedMode = result.authenticationFinishResponse.getAction() != null && "challenge".equalsIgnoreCase(result.authenticationFinishResponse.getAction()) ? true : false;
                        requestAccessTokenFromAuthCodeTransaction.setRestrictedMode(isRestrictedMode);
                        HttpClient.Request requestAccessTokenFromAuthCodeRequest = requestAccessTokenFromAuthCodeTransaction.generateRequest(taskArgs.authorizationServerBaseUrl);
                        HttpClient.Response requestAccessTokenFromAuthCodeResponse = taskArgs.authorizationClient.getHttpClient().sendHttpRequest(requestAccessTokenFromAuthCodeRequest);
                        // The code is exchanged for tokens through handleResponseForFido. Only
                        // after it returns are the last sign-in time, the scopes and the realm
                        // rebinding updated, so a failed exchange leaves them untouched.
                        requestAccessTokenFromAuthCodeTransaction.handleResponseForFido(requestAccessTokenFromAuthCodeResponse);
                        taskArgs.authorizationClient.setLastSignInDateTime(new Date());
                        result.scopes = requestAccessTokenFromAuthCodeTransaction.getScopes();
                        requestAccessTokenFromAuthCodeTransaction.rebindRealmIfNeeded();
                    } else {
                        FidoUtil.INSTANCE.logMessage(this.getClass().getSimpleName(), "OAuth Failed.");
                        // A finish reply without an OAuth2 code part is reported as a failure,
                        // even though the server calls themselves succeeded.
                        result.error = new Exception("OAuth Failed");
                    }
                }
            } catch (DorroTroLabsResultException e) {
                FidoUtil.INSTANCE.logMessage(this.getClass().getSimpleName(), "Error: " + e.getMessage());

                // Only these three authenticator results trigger deregistration and switch the
                // FIDO authenticator off for this type. Other results are just logged and
                // reported.
                if (e.getResultType() == ResultType.USER_NOT_ENROLLED ||
                        e.getResultType() == ResultType.KEY_DISAPPEARED_PERMANENTLY ||
                        e.getResultType() == ResultType.NO_MATCH) {
                    FidoUtil.INSTANCE.logMessage(this.getClass().getSimpleName(), "De-registering and turning fido off due to error when authenticating: '" + e.getResultType().name() + "'");
                    // Both calls are asynchronous, and the null argument is passed straight to
                    // fidoDeregistrationAsync. The task does not wait for either call, so the
                    // error is reported at once.
                    taskArgs.authorizationClient.fidoDeregistrationAsync(activity.get(), taskArgs.authenticatorType, null);
                    SecureDataHelperKt.turnOffFidoAuthenticatorAsync(taskArgs.authorizationClient.getSecureData(), taskArgs.authenticatorType);
                }

                Logger.getInstance().log(e);
                result.error = e;
            } catch (Exception e) {
                FidoUtil.INSTANCE.logMessage(this.getClass().getSimpleName(), "Error: " + e.getMessage());

                Logger.getInstance().log(e);
                result.error = e;
            }
        }

        return result;
    }

}
