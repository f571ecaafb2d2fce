/*
 * Runs an update of the user's username, email, recovery phone and current password in the
 * background and reports only whether it failed. doInBackground validates the arguments and feeds
 * them into an UpdateUserTransaction. It then attaches the client's Android context to the
 * generated request, sends it with the static HttpClient.sendHttpRequest and lets the transaction
 * check the response. Exceptions are caught into Result, and onPostExecute forwards just the error
 * to the handler.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.updateuser;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.HttpClient;
import com.intuit.spc.authorization.handshake.internal.transactions.AuthorizationTask;

import java.net.URL;

    /**
     * Class for initiating the UpdateUserTransaction request.
     *
     */
    public class UpdateUserAsyncTask extends AuthorizationTask<UpdateUserAsyncTask.TaskArgs, Void, UpdateUserAsyncTask.Result> {

        //-----------------------------------------------------------------------------------------------------------------
        // Public Enums, Interfaces, Structures & Classes
        //-----------------------------------------------------------------------------------------------------------------
        /** Structure encapsulating the results of the UpdateUserTransaction. */
        public static class Result {
            /**
             * Null on success; otherwise it holds the exception from validation, request building,
             * sending or response checking.
             */
            public Exception error;
        }

        /** Structure encapsulating the arguments for the UpdateUserTransaction. */
        public static class TaskArgs {
            public AuthorizationClientInternal authorizationClient;
            /**
             * These user fields may each be null, and UpdateUserRequest leaves null values out of
             * the JSON body.
             */
            public String username;
            public String email;
            public String phoneNumber;
            public String password;
            /**
             * Required along with authorizationClient; validateTaskArgs rejects the task if either
             * one is null.
             */
            public URL accountsServerBaseUrl;
        }

        //-----------------------------------------------------------------------------------------------------------------
        // Private Member Variables
        //-----------------------------------------------------------------------------------------------------------------
        private UpdateUserAsyncTaskHandler mUpdateTaskAsyncTaskHandler;


        //-----------------------------------------------------------------------------------------------------------------
        // Initialization & Destruction
        //-----------------------------------------------------------------------------------------------------------------
        public UpdateUserAsyncTask(UpdateUserAsyncTaskHandler updateEmailHandler) {
            // May be null, in which case completion is not reported.
            mUpdateTaskAsyncTaskHandler = updateEmailHandler;
        }


        //-----------------------------------------------------------------------------------------------------------------
        // Member Functions
        //-----------------------------------------------------------------------------------------------------------------
        @Override
        protected UpdateUserAsyncTask.Result doInBackground(TaskArgs... taskArgs) {
            UpdateUserAsyncTask.Result result = new UpdateUserAsyncTask.Result();

            // The lock from getSynchronization() covers the whole exchange, so tasks sharing that
            // object send their requests one at a time.
            synchronized (getSynchronization()) {
                try {
                    TaskArgs args = taskArgs[0];
                    // Runs before the cast and before any use of the client, so a missing client
                    // or base URL becomes an IllegalArgumentException in result.error rather than
                    // a NullPointerException.
                    validateTaskArgs(args);

                    // create and execute the transaction
                    com.intuit.spc.authorization.handshake.internal.transactions.updateuser.UpdateUserTransaction transaction = new UpdateUserTransaction((AuthorizationClient)args.authorizationClient);
                    // All four values must be set before generateRequest, which copies them into
                    // the request body.
                    transaction.setUsername(args.username);
                    transaction.setEmailAddress(args.email);
                    transaction.setRecoveryPhoneNumber(args.phoneNumber);
                    transaction.setCurrentPassword(args.password);
                    HttpClient.Request request = transaction.generateRequest(args.accountsServerBaseUrl);
                    // The client's Android context is attached only after the request is
                    // generated, and the send on the next line receives it through the request.
                    request.androidContext = args.authorizationClient.getContext();
                    HttpClient.Response response = HttpClient.sendHttpRequest(request);
                    transaction.handleResponse(response);
                }
                catch (Exception e) {
                    result.error = e;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(UpdateUserAsyncTask.Result result) {
            if (mUpdateTaskAsyncTaskHandler != null) {
                // Only the error reaches the handler; null means handleResponse accepted the
                // reply.
                mUpdateTaskAsyncTaskHandler.updateUserAsyncCompleted(result.error);
            }
        }

        /**
         * Checks only the client and base URL, not the user fields. A task with all four user
         * fields null therefore still sends a request, with an empty user object and no
         * currentPassword.
         */
        private void validateTaskArgs(TaskArgs args) {
            if (args == null || args.authorizationClient == null
                    || args.accountsServerBaseUrl == null) {
                throw new IllegalArgumentException("Illegal arguments in UpdateUserAsyncTask: Taskargs must have non-null authorizationClient and accountServerBaseURL");
            }
        }
    }
