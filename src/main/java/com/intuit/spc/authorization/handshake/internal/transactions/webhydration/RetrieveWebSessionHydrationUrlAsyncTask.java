/*
 * Asks the access server for a web session hydration URL. doInBackground holds the
 * getSynchronization() lock while it builds a RetrieveWebSessionHydrationUrlTransaction from
 * TaskArgs, generates the request against accessServerBaseUrl, sends it through HttpClient and has
 * the transaction parse the reply, then copies the parsed URL into Result. Any exception is stored
 * in Result.error instead, and onPostExecute calls retrieveCompleted or retrieveFailed on that
 * basis. setCompletionHandler must be called before the task finishes, because onPostExecute uses
 * the handler without a null check.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.webhydration;

import com.intuit.spc.authorization.handshake.RetrieveWebSessionHydrationUrlCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.HttpClient;
import com.intuit.spc.authorization.handshake.internal.transactions.AuthorizationTask;

import java.net.URL;

public class RetrieveWebSessionHydrationUrlAsyncTask extends AuthorizationTask<RetrieveWebSessionHydrationUrlAsyncTask.TaskArgs, Void, RetrieveWebSessionHydrationUrlAsyncTask.Result> {

    private RetrieveWebSessionHydrationUrlCompletionHandler completionHandler;

    public void setCompletionHandler(RetrieveWebSessionHydrationUrlCompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
    }

    @Override
    protected void onPostExecute(Result result) {
        if (result.error == null)
            completionHandler.retrieveCompleted(result.url);
        else
            completionHandler.retrieveFailed(result.error);
    }

    @Override
    protected Result doInBackground(TaskArgs... metadata) {

        Result result = new Result();

        // The lock serializes this whole round trip with any other code that locks the same
        // object.
        synchronized (getSynchronization()) {
            try {

                TaskArgs args = metadata[0];

                // Save additional parameters.
                String riskProfilingSessionId = args.riskProfilingSessionId;
                String riskProfilingErrorContext = args.riskProfilingErrorContext;

                // Construct the transaction object for the hydration URL request.
                RetrieveWebSessionHydrationUrlTransaction transaction = new RetrieveWebSessionHydrationUrlTransaction(args.authorizationClient, riskProfilingSessionId, riskProfilingErrorContext);
                // When targetUrl is null the setter is skipped, so the transaction's field stays
                // null and Gson leaves it out of the JSON body; realmId is set even when null.
                if (args.targetUrl != null)
                    transaction.setTargetUrl(args.targetUrl);
                transaction.setRealmId(args.realmId);

                // Generate and transmit the request and handle the response.
                HttpClient.Request request = transaction.generateRequest(args.accessServerBaseUrl);
                request.androidContext = args.authorizationClient.getContext();
                // handleResponse throws NetworkCommunicationException on a transport error or any
                // status other than 200, which ends up in the catch below.
                transaction.handleResponse(HttpClient.sendHttpRequest(request));

                // Save the URL that was retrieved.
                result.url = transaction.getUrl();
            }
            catch (Exception e) {
                // On failure result.url stays null, and onPostExecute reports only the error.
                result.error = e;
            }
        }

        return result;
    }

    /**
     * Inputs read by doInBackground: accessServerBaseUrl is the base to which the request path is
     * appended, and the two risk-profiling strings are handed to the transaction.
     */
    public static class TaskArgs {
        public AuthorizationClientInternal authorizationClient;

        public String riskProfilingSessionId;
        public String riskProfilingErrorContext;

        public URL accessServerBaseUrl;

        public URL targetUrl;
        public String realmId;
    }

    /**
     * error is null on success, and url then holds the URL parsed from the reply.
     */
    public static class Result {
        public Exception error;
        public URL url;
    }
}
