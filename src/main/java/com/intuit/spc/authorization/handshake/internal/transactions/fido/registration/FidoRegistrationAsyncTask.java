/*
 * Registers a FIDO authenticator in a background task, in four dependent steps under the lock from
 * getSynchronization(). An init request goes to the server, the adapter prompts the user with the
 * server's message, a finish request sends the adapter's answer, and the returned handle is stored
 * in secure data. The handler's registrationPrompted and registrationPromptDismissed calls bracket
 * the prompt. onPostExecute reports completion, or passes the whole Result to registrationFailed
 * so the handler can read isCaptchaRequired. Adapter errors other than a cancel also trigger
 * deregistration and switch the authenticator off. The static activity reference is replaced by
 * each new task.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.fido.registration;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.RegistrationCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType;
import com.intuit.spc.authorization.handshake.internal.fido.FidoController;
import com.intuit.spc.authorization.handshake.internal.fido.DorroTroLabsAdapter;
import com.intuit.spc.authorization.handshake.internal.fido.DorroTroLabsResultException;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataHelperKt;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataTransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.AuthorizationTask;
import com.intuit.spc.authorization.util.FidoUtil;
import com.dorrotro.android.client.appsdk.ResultType;

import java.lang.ref.WeakReference;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FidoRegistrationAsyncTask extends AuthorizationTask<FidoRegistrationAsyncTask.TaskArgs, Void, FidoRegistrationAsyncTask.Result> {

    /**
     * captchaToken is forwarded unchanged to the finish request only; the other fields feed both
     * transactions.
     */
    public static class TaskArgs {
        public URL accountsServerBaseUrl;
        public AuthorizationClient authorizationClient;
        public FidoAuthenticatorType authenticatorType;
        public String riskProfilingSessionId;
        public String riskProfilingErrorContext;
        public String captchaToken;
    }

    /**
     * isCaptchaRequired is set only in the captcha branch, where error is also set, so a handler
     * meets it through registrationFailed; registrationFinishResponse is package-private and stays
     * null if the finish step is not reached.
     */
    public static class Result {
        public FidoAuthenticatorType authenticatorType;
        public Exception error;
        RegistrationFinishResponse registrationFinishResponse;
        public boolean isCaptchaRequired;
    }

    /** Weak reference to current activity */
    private static WeakReference<FragmentActivity> mCurrentActivityRef;

    /**
     * May be null; the prompt callbacks and the final callbacks are then skipped.
     */
    private RegistrationCompletionHandler registrationCompletionHandler;

    public FidoRegistrationAsyncTask(RegistrationCompletionHandler completionHandler,
                                     FragmentActivity currentActivity) {
        this.registrationCompletionHandler = completionHandler;
        mCurrentActivityRef = new WeakReference<>(currentActivity);
    }

    @Override
    protected void onPostExecute(Result result) {
        FidoUtil.INSTANCE.logMessage(getClass().getSimpleName(), "Post Execute for " + result.authenticatorType.getPolicyId() + " authenticator.");
        if (registrationCompletionHandler == null) return;
        if (result.error == null) {
            FidoUtil.INSTANCE.logMessage(getClass().getSimpleName(), "Success for " + result.authenticatorType.getPolicyId() + " authenticator.");
            registrationCompletionHandler.registrationCompleted(result.authenticatorType);
        } else {
            FidoUtil.INSTANCE.logMessage(getClass().getSimpleName(), "Failure for " + result.authenticatorType.getPolicyId() + " authenticator.");
            // The whole Result goes to the handler rather than just the error, so it can check
            // isCaptchaRequired and decide how to retry.
            registrationCompletionHandler.registrationFailed(result);
        }
    }

    @Override
    protected void onCancelled(Result result) {
        if (registrationCompletionHandler != null) {
            FidoUtil.INSTANCE.logMessage(getClass().getSimpleName(), "Registration task cancelled for " + (result != null && result.authenticatorType != null ? result.authenticatorType.getPolicyId() : "unknown") + " authenticator.");
            registrationCompletionHandler.registrationCancelled();
        }
    }

    @Override
    protected Result doInBackground(TaskArgs... args) {

        Result result = new Result();

        TaskArgs taskArgs = args[0];

        // Fetched before the try, so an exception here propagates out of doInBackground instead of
        // landing in Result.error.
        DorroTroLabsAdapter dorroTroLabsAdapter = FidoController.getInstance().dorroTroLabsAdapter;

        synchronized (getSynchronization()) {

            try {
                result.authenticatorType = taskArgs.authenticatorType;
                FidoUtil.INSTANCE.logMessage(getClass().getSimpleName(), "Starting for " + result.authenticatorType.getPolicyId() + " authenticator.");

                /////////////
                // Step 1: Call into the server with the FIDO SDK's Registration Init "Message" and get the Server's
                // Registration Init "Message" in response
                ////////
                RegistrationInitTransaction transaction = new RegistrationInitTransaction(taskArgs.authorizationClient, taskArgs.riskProfilingSessionId, taskArgs.riskProfilingErrorContext);
                transaction.setAuthenticatorType(taskArgs.authenticatorType);
                // If the activity has been collected, the adapter receives null in both adapter
                // calls.
                transaction.setRequestMessage(dorroTroLabsAdapter.retrieveRegistrationInitMessage(mCurrentActivityRef.get()));

                // Generate and execute the transaction request
                HttpClient.Request httpRequest = transaction.generateRequest(taskArgs.accountsServerBaseUrl);

                // Handle the transaction response
                transaction.handleSpecificMFATransactionResponse(taskArgs.authorizationClient.getHttpClient().sendHttpRequest(httpRequest));

                /////////////
                // Step 2: Use the FIDO SDK to actually take the Registration Init "Message" from the server,
                // prompt the user for a gesture (or take an alternate action on the device) using the FIDO SDK.
                // This returns the FIDO SDK's Registration "Message" result
                ////////

                RegistrationFinishTransaction finishTransaction = new RegistrationFinishTransaction(taskArgs.authorizationClient, taskArgs.riskProfilingSessionId, taskArgs.riskProfilingErrorContext);
                finishTransaction.setAuthenticatorType(taskArgs.authenticatorType);
                finishTransaction.setCaptchaToken(taskArgs.captchaToken);

                // Generate key using FIDO SDK
                FidoUtil.INSTANCE.logMessage(getClass().getSimpleName(), "Prompting user with registration challenge.");

                // The handler hears of the prompt before processResponse runs, since the prompt
                // happens inside that call.
                if (registrationCompletionHandler != null) {
                    registrationCompletionHandler.registrationPrompted();
                }

                // If processResponse throws, registrationPromptDismissed is skipped and the
                // failure reaches one of the catches below.
                finishTransaction.setRequestMessage(dorroTroLabsAdapter.processResponse(mCurrentActivityRef.get(),
                        transaction.getRegistrationInitResponse().getMessage()));

                if (registrationCompletionHandler != null) {
                    registrationCompletionHandler.registrationPromptDismissed();
                }

                /////////////
                // Step 3: Call back into the server with the FIDO SDK's Registration "Message" and get any
                // additional results from the server that we need in the response
                ////////

                // Generate and execute the transaction request
                HttpClient.Request finishHttpRequest = finishTransaction.generateRequest(taskArgs.accountsServerBaseUrl);

                // Handle the transaction response
                finishTransaction.handleResponse(taskArgs.authorizationClient.getHttpClient().sendHttpRequest(finishHttpRequest));

                // The response is kept in the Result even when the captcha branch later throws.
                RegistrationFinishResponse registrationFinishResponse = finishTransaction.getRegistrationFinishResponse();
                result.registrationFinishResponse = registrationFinishResponse;

                /////////////
                // Step 4: Store the response in secure data
                ////////
                if (registrationFinishResponse != null && !TextUtils.isEmpty(registrationFinishResponse.getAuthenticatorDetail())) {

                    switch (taskArgs.authenticatorType) {
                        case FINGERPRINT:
                            // Turn on FIDO authenticator, save registration handle, persist
                            taskArgs.authorizationClient.getSecureData().transactionAsync(new Function1<SecureDataTransaction, Unit>() {
                                @Override
                                public Unit invoke(SecureDataTransaction secureDataTransaction) {
                                    secureDataTransaction.setFidoBiometricEnabled(true);
                                    secureDataTransaction.setFidoBiometricRegistrationHandle(registrationFinishResponse.getAuthenticatorDetail());
                                    secureDataTransaction.setUserIdPseudonym(registrationFinishResponse.getUsername());

                                    return Unit.INSTANCE;
                                }
                            });
                            break;
                        case SCREEN_LOCK:
                            // Turn on FIDO authenticator, save registration handle, persist
                            taskArgs.authorizationClient.getSecureData().transactionAsync(new Function1<SecureDataTransaction, Unit>() {
                                @Override
                                public Unit invoke(SecureDataTransaction secureDataTransaction) {
                                    secureDataTransaction.setFidoScreenLockEnabled(true);
                                    secureDataTransaction.setFidoScreenLockRegistrationHandle(registrationFinishResponse.getAuthenticatorDetail());
                                    secureDataTransaction.setUserIdPseudonym(registrationFinishResponse.getUsername());

                                    return Unit.INSTANCE;
                                }
                            });
                            break;
                    }
                } else if(registrationFinishResponse != null && registrationFinishResponse.isCaptchaRequired()) {
                    result.isCaptchaRequired = registrationFinishResponse.isCaptchaRequired();
                    FidoUtil.INSTANCE.logMessage(getClass().getSimpleName(), "Captcha required.");
                    // Throwing routes through the generic catch below, which sets result.error, so
                    // onPostExecute reports a failure with isCaptchaRequired already true.
                    throw new RuntimeException("Captcha required");
                }
            } catch (DorroTroLabsResultException dorroTroException) {
                //Something went wrong with the NNL SDK
                FidoUtil.INSTANCE.logMessage(getClass().getSimpleName(), "Error: " + dorroTroException.getMessage());

                // A user cancel only records the error; any other adapter result also deregisters
                // and turns the authenticator off, so a half-finished registration is not left
                // enabled.
                if (dorroTroException.getResultType() != ResultType.CANCELED) {
                    FidoUtil.INSTANCE.logMessage(getClass().getSimpleName(), "De-registering and turning fido off due to error when registering: '" + dorroTroException.getResultType().name() + "'");

                    // A null completion handler is passed, so this task learns nothing of how that
                    // deregistration ends.
                    taskArgs.authorizationClient.fidoDeregistrationAsync(mCurrentActivityRef.get(), taskArgs.authenticatorType, null);
                    // Secure data takes a different FidoAuthenticatorType enum: SCREEN_LOCK maps
                    // to SCREEN_LOCK, and every other type, such as FINGERPRINT, maps to
                    // BIOMETRIC.
                    SecureDataHelperKt.turnOffFidoAuthenticatorAsync(taskArgs.authorizationClient.getSecureData(),
                            taskArgs.authenticatorType == FidoAuthenticatorType.SCREEN_LOCK ? com.intuit.iip.fido.FidoAuthenticatorType.SCREEN_LOCK : com.intuit.iip.fido.FidoAuthenticatorType.BIOMETRIC);
                }

                Logger.getInstance().log(dorroTroException);
                result.error = dorroTroException;
            } catch (Exception exc) {
                FidoUtil.INSTANCE.logMessage(getClass().getSimpleName(), "Error: " + exc.getMessage());
                Logger.getInstance().log(exc);
                result.error = exc;
            }

        }

        return result;
    }
}
