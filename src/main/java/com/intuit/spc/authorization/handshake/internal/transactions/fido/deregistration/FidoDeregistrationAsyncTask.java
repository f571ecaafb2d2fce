/*
 * Deregisters one FIDO authenticator in a background task and reports the outcome to a
 * DeregistrationCompletionHandler. doInBackground builds a DeregistrationTransaction from the
 * adapter's deregistration init message and the registration handle kept in secure data, and sends
 * it. It then disables the matching lock, and clears the lock duration once no FIDO authenticator
 * remains enabled. Any exception switches that authenticator off in secure data and is carried in
 * Result.error, which onPostExecute turns into the completed or failed callback. The activity
 * reference is static, so constructing another task replaces the activity that every instance
 * reads.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.fido.deregistration;

import androidx.fragment.app.FragmentActivity;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.DeregistrationCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType;
import com.intuit.spc.authorization.handshake.internal.fido.FidoController;
import com.intuit.spc.authorization.handshake.internal.fido.DorroTroLabsAdapter;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataHelperKt;
import com.intuit.spc.authorization.handshake.internal.transactions.AuthorizationTask;
import com.intuit.spc.authorization.util.FidoUtil;

import java.lang.ref.WeakReference;
import java.net.URL;

public class FidoDeregistrationAsyncTask extends AuthorizationTask<FidoDeregistrationAsyncTask.TaskArgs, Void, FidoDeregistrationAsyncTask.Result> {

    /**
     * Only args[0] is read; authenticatorType must be non-null, since both doInBackground and
     * onPostExecute log its policy id.
     */
    public static class TaskArgs {
        public URL accountsServerBaseUrl;
        public AuthorizationClientInternal authorizationClient;
        public FidoAuthenticatorType authenticatorType;
        public String riskProfilingSessionId;
        public String riskProfilingErrorContext;
    }

    /**
     * error stays null on success; authenticatorType is copied from the args as the first step, so
     * the callbacks can name the authenticator even when a later step fails.
     */
    public static class Result {
        public FidoAuthenticatorType authenticatorType;
        public Exception error;
    }

    /** Weak reference to current activity */
    private static WeakReference<FragmentActivity> mCurrentActivityRef;

    /**
     * May be null, in which case onPostExecute only logs and onCancelled does nothing.
     */
    private DeregistrationCompletionHandler deregistrationCompletionHandler;

    public FidoDeregistrationAsyncTask(DeregistrationCompletionHandler completionHandler,
                                       FragmentActivity currentActivity) {
        this.deregistrationCompletionHandler = completionHandler;
        mCurrentActivityRef = new WeakReference<>(currentActivity);
    }

    @Override
    protected void onPostExecute(Result result) {
        // This logs before the null-handler check, so result.authenticatorType must be set even
        // when nobody listens.
        FidoUtil.INSTANCE.logMessage(getClass().getSimpleName(), "Post Execute for " + result.authenticatorType.getPolicyId() + " authenticator.");
        if (deregistrationCompletionHandler == null) return;
        if (result.error == null) {
            FidoUtil.INSTANCE.logMessage(getClass().getSimpleName(), "Success for " + result.authenticatorType.getPolicyId() + " authenticator.");
            deregistrationCompletionHandler.deregistrationCompleted(result.authenticatorType);
        } else {
            FidoUtil.INSTANCE.logMessage(getClass().getSimpleName(), "Failure for " + result.authenticatorType.getPolicyId() + " authenticator.");
            deregistrationCompletionHandler.deregistrationFailed(result.error, result.authenticatorType);
        }
    }

    @Override
    protected void onCancelled(Result result) {
        if (deregistrationCompletionHandler != null) {
            // Unlike onPostExecute, this guards against a null result or type and logs "unknown"
            // instead.
            FidoUtil.INSTANCE.logMessage(getClass().getSimpleName(), "Registration task cancelled for  " + (result != null && result.authenticatorType != null ? result.authenticatorType.getPolicyId() : "unknown") + " authenticator.");
            deregistrationCompletionHandler.deregistrationCancelled();
        }
    }

    @Override
    protected Result doInBackground(TaskArgs... args) {

        Result result = new Result();

        // Calling with no arguments throws here, before the lock is taken and outside the try, so
        // no Result is produced.
        TaskArgs taskArgs = args[0];

        // Holding the object from getSynchronization() keeps the steps below from interleaving
        // with other code that synchronizes on the same object.
        synchronized (getSynchronization()) {
            try {
                result.authenticatorType = taskArgs.authenticatorType;
                FidoUtil.INSTANCE.logMessage(getClass().getSimpleName(), "Starting for " + result.authenticatorType.getPolicyId() + " authenticator.");

                DorroTroLabsAdapter dorroTroLabsAdapter = FidoController.getInstance().dorroTroLabsAdapter;

                // Instantiate and prepare deregistration transaction
                DeregistrationTransaction transaction = new DeregistrationTransaction((AuthorizationClient) taskArgs.authorizationClient, taskArgs.riskProfilingSessionId, taskArgs.riskProfilingErrorContext);
                // If the activity has already been collected, the weak reference yields null and
                // the adapter receives null.
                transaction.setRequestMessage(dorroTroLabsAdapter.retrieveDeregistrationInitMessage(mCurrentActivityRef.get()));

                // Load the registration handle from secure data
                switch (taskArgs.authenticatorType) {
                    case FINGERPRINT:
                        // The handle that names the registration to remove comes from secure data,
                        // not from the args.
                        transaction.setRegistrationHandle(taskArgs.authorizationClient.getSecureData().getFidoFingerprintRegistrationHandle());
                        break;
                    case SCREEN_LOCK:
                        transaction.setRegistrationHandle(taskArgs.authorizationClient.getSecureData().getFidoScreenLockRegistrationHandle());
                        break;
                }

                // Generate and execute the transaction request
                HttpClient.Request httpRequest = transaction.generateRequest(taskArgs.accountsServerBaseUrl);

                // Handle the transaction response
                transaction.handleResponse(taskArgs.authorizationClient.getHttpClient().sendHttpRequest(httpRequest));

                // disable locking
                switch (taskArgs.authenticatorType) {
                    case FINGERPRINT:
                        taskArgs.authorizationClient.disableFingerprintLocking();
                        break;
                    case SCREEN_LOCK:
                        taskArgs.authorizationClient.disableScreenLocking();
                        break;
                }

                // The lock duration is dropped only when this was the last enabled FIDO
                // authenticator; if the client is not an AuthorizationClient, the cast throws
                // inside the try and ends up in Result.error.
                if (!taskArgs.authorizationClient.checkFidoEnabledInternal()) {
                    ((AuthorizationClient) taskArgs.authorizationClient).deleteLockDuration();
                }

            } catch (Exception exc) {
                // On any failure the authenticator is still switched off locally, so a failed
                // server call does not leave it enabled on the device.
                SecureDataHelperKt.turnOffFidoAuthenticatorAsync(taskArgs.authorizationClient.getSecureData(), taskArgs.authenticatorType);
                result.error = exc;
            }
        }

        return result;
    }
}
