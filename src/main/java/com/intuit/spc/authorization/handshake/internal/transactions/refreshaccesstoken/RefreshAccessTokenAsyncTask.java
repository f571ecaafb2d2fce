/*
 * Runs an access-token refresh off the main thread and reports the outcome to a completion
 * handler. doInBackground first pushes the client context to the server when needed, then builds a
 * RefreshAccessTokenTransaction from the task arguments, sends it and lets it process the reply.
 * Both steps run while holding the lock from getSynchronization(). The result's scopes or error
 * are then passed to refreshAccessTokenCompleted in onPostExecute.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.refreshaccesstoken;

import com.intuit.spc.authorization.handshake.RefreshAccessTokenCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientContext;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken.RequestAccessTokenAsyncTask;
import com.intuit.spc.authorization.handshake.internal.transactions.updateclientcontext.UpdateClientContextTransaction;

public class RefreshAccessTokenAsyncTask extends RequestAccessTokenAsyncTask {
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // data elements
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    private RefreshAccessTokenCompletionHandler mRefreshAccessTokenCompletionHandler;

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // getters
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    private RefreshAccessTokenCompletionHandler getRefreshAccessTokenCompletionHandler() {
        return mRefreshAccessTokenCompletionHandler;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // setters
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    public void setRefreshAccessTokenCompletionHandler(RefreshAccessTokenCompletionHandler refreshAccessTokenCompletionHandler) {
        mRefreshAccessTokenCompletionHandler = refreshAccessTokenCompletionHandler;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // AsyncTask
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onPostExecute(RequestAccessTokenAsyncTask.Result result) {
        // Exactly one of the two is normally set: scopes after a handled reply, or error when any
        // step threw. A handler must be set before the task completes, because this line calls it
        // directly.
        getRefreshAccessTokenCompletionHandler().refreshAccessTokenCompleted(result.scopes, result.error);
    }

    @Override
    protected RequestAccessTokenAsyncTask.Result doInBackground(TaskArgs... args) {
        RequestAccessTokenAsyncTask.Result result = new RequestAccessTokenAsyncTask.Result();

        // The whole exchange, including the client-context update, runs under this lock, so other
        // code that synchronizes on the same object waits until the refresh finishes.
        synchronized (getSynchronization()) {
            try {
                // Only the first argument is used. An empty array throws inside the try and is
                // reported as result.error.
                TaskArgs taskArgs = args[0];

                // Runs before the refresh, and any failure in it is only logged, so a context
                // update that fails never stops the token refresh.
                updateClientContextIfNeeded(taskArgs);

                RefreshAccessTokenTransaction transaction = RefreshAccessTokenTransaction.newInstance(taskArgs.authorizationClient);
                transaction.setRealmId(taskArgs.realmId);
                transaction.setUserContextRealmId(taskArgs.userContextRealmId);
                transaction.setScopes(taskArgs.scopes);
                transaction.setAccessTokenExpirationOverride(taskArgs.accessTokenExpirationOverride);
                transaction.setRefreshTokenExpirationOverride(taskArgs.refreshTokenExpirationOverride);

                HttpClient.Request request = transaction.generateRequest(taskArgs.authorizationServerBaseUrl);
                HttpClient.Response response = taskArgs.authorizationClient.getHttpClient().sendHttpRequest(request);
                transaction.handleResponse(response);

                // Reached only if generateRequest, sending and handleResponse all returned without
                // throwing.
                result.scopes = transaction.getScopes();
            }
            catch (Exception e) {
                // Every exception, checked or unchecked, is kept in the result instead of
                // propagating, so the caller learns of it only through the completion handler.
                result.error = e;
            }
        }

        return result;
    }

    private void updateClientContextIfNeeded(TaskArgs taskArgs) {
        try {
            // The update is sent when generateAndSaveIfNeeded reports that the stored context
            // changed, or on every refresh when the client is set to always send it.
            AuthorizationClientContext.GenerateAndSaveResponse generateAndSaveResponse = AuthorizationClientContext.generateAndSaveIfNeeded(taskArgs.authorizationClient.getContext());
            if (generateAndSaveResponse.wasUpdated || taskArgs.authorizationClient.getAlwaysSendClientContext()) {
                UpdateClientContextTransaction transaction = UpdateClientContextTransaction.newInstance(taskArgs.authorizationClient);
                transaction.setClientContext(generateAndSaveResponse.clientContextText);

                HttpClient.Request request = transaction.generateRequest(taskArgs.authorizationServerBaseUrl);
                HttpClient.Response response = taskArgs.authorizationClient.getHttpClient().sendHttpRequest(request);
                transaction.handleResponse(response);
            }
        }
        catch (Exception e) {
            // The exception is logged and not rethrown, which lets doInBackground go on to the
            // refresh itself.
            Logger.getInstance().log(e);
        }
    }
}
