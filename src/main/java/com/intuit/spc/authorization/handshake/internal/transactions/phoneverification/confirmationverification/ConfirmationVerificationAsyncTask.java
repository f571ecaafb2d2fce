/*
 * Runs one confirmation-verification round trip in the background and reports the outcome to a
 * handler. doInBackground copies the TaskArgs values into a ConfirmationVerificationTransaction
 * and has it build a request against the accounts server base URL. It sends that request through
 * the client's HttpClient and lets the transaction handle the response. Any exception along the
 * way is stored in Result instead of being thrown, and onPostExecute then hands that Result to the
 * handler given at construction.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.phoneverification.ConfirmationVerification;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.ConfirmationVerificationHandler;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.transactions.AuthorizationTask;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;
import com.intuit.spc.authorization.util.CommonUtil;

import java.net.URL;

/**
 * Class for initiating the ConfirmationVerification request.
 *
 */
public class ConfirmationVerificationAsyncTask extends AuthorizationTask<ConfirmationVerificationAsyncTask.TaskArgs, Void, ConfirmationVerificationAsyncTask.Result> {


    //-----------------------------------------------------------------------------------------------------------------
    // Public Enums, Interfaces, Structures & Classes
    //-----------------------------------------------------------------------------------------------------------------
    /** Structure encapsulating the results of the ConfirmationVerificationTransaction. */
    public static class Result {
        /**
         * Null when building, sending and handling the request all finished without throwing;
         * otherwise it holds the exception caught in doInBackground.
         */
        public Exception error;
        /**
         * Copied from TaskArgs.isSMSAutoFilled before the transaction runs, so it keeps that value
         * even when a later step sets error.
         */
        public boolean autoFilled = false;
    }

    /** Structure encapsulating the arguments for the ConfirmationVerificationTransaction. */
    public static class TaskArgs {
        /**
         * Must pass CommonUtil.validateAuthorizationClientType, because doInBackground casts it to
         * AuthorizationClient and also uses its HttpClient.
         */
        public AuthorizationClientInternal authorizationClient;
        /** String indicating risk profiling session id */
        public String riskProfilingSessionId;
        /** String indicating risk profiling error context */
        public String riskProfilingErrorContext;
        public boolean isSMSAutoFilled = false;
        /**
         * Stays SMS unless the caller sets another challenge type.
         */
        public BaseMFATransaction.ChallengeType challengeType = BaseMFATransaction.ChallengeType.SMS;
        public String confirmationId;
        public URL accountsServerBaseUrl;
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Private Member Variables
    //-----------------------------------------------------------------------------------------------------------------
    private ConfirmationVerificationHandler mConfirmationVerificationHandler;


    //-----------------------------------------------------------------------------------------------------------------
    // Initialization & Destruction
    //-----------------------------------------------------------------------------------------------------------------
    public ConfirmationVerificationAsyncTask(ConfirmationVerificationHandler confirmationVerificationHandler) {
        // May be null, in which case onPostExecute drops the result.
        mConfirmationVerificationHandler = confirmationVerificationHandler;
    }


    //-----------------------------------------------------------------------------------------------------------------
    // Member Functions
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    protected ConfirmationVerificationAsyncTask.Result doInBackground(TaskArgs... taskArgs) {
        Result result = new Result();

        // The lock from getSynchronization() is held across the whole build, send and handle
        // sequence, so tasks sharing that object do not interleave their requests.
        synchronized (getSynchronization()) {
            try {
                // Only the first argument is used. An empty array or a null entry fails here or on
                // the next field access, and that exception ends up in result.error.
                TaskArgs args = taskArgs[0];
                String riskProfilingSessionId = args.riskProfilingSessionId;
                String riskProfilingErrorContext = args.riskProfilingErrorContext;

                CommonUtil.validateAuthorizationClientType(args.authorizationClient, getClass().getSimpleName());
                result.autoFilled = args.isSMSAutoFilled;
                // create and execute the transaction
                ConfirmationVerificationTransaction transaction = new ConfirmationVerificationTransaction((AuthorizationClient) args.authorizationClient, riskProfilingSessionId, riskProfilingErrorContext);
                // Challenge type and confirmation id must be set before generateRequest, which
                // builds the request from the transaction's state.
                transaction.setChallengeType(args.challengeType);
                transaction.setConfirmationId(args.confirmationId);
                HttpClient.Request request = transaction.generateRequest(args.accountsServerBaseUrl);
                HttpClient.Response response = args.authorizationClient.getHttpClient().sendHttpRequest(request);
                transaction.handleResponse(response);

            }
            catch (Exception e) {
                // Catching every exception keeps the task from failing, so callers learn of
                // problems only through result.error. For example, an exception from the client
                // type check leaves autoFilled false, because the flag is copied only after that
                // check.
                result.error = e;
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        if (mConfirmationVerificationHandler != null) {
            // The whole Result, autoFilled included, is passed on, so the handler must check error
            // itself.
            mConfirmationVerificationHandler.confirmationVerificationCompleted(result);
        }
    }
}
