/*
 * Asks the accounts server, on a background thread, to send a confirmation code to a phone number,
 * then reports the phone number and the expected code length to a handler. doInBackground builds a
 * ConfirmationRequestTransaction from the first TaskArgs, sends it, lets the transaction check the
 * reply and reads tokenFormat.minLength from the JSON body. Any failure is stored in Result.error
 * instead of being thrown. onPostExecute passes the three Result fields to the handler when one
 * was given.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.phoneverification.ConfirmationRequest;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.ConfirmationRequestHandler;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.HttpClient;
import com.intuit.spc.authorization.handshake.internal.transactions.AuthorizationTask;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;
import com.intuit.spc.authorization.util.CommonUtil;

import java.net.URL;

import org.json.JSONObject;

public class ConfirmationRequestAsyncTask extends AuthorizationTask<ConfirmationRequestAsyncTask.TaskArgs,Void,ConfirmationRequestAsyncTask.Result> {

    public static class TaskArgs {
        public URL accountsServerBaseUrl;
        public AuthorizationClientInternal authorizationClient;
        public String phoneNumber;
        public String riskProfilingSessionId;
        public String riskProfilingErrorContext;
        public BaseMFATransaction.ChallengeType challengeType;
    }

    public static class Result {
        public Exception error;
        public String phoneNumber;
        public int codeLength;
    }

    private ConfirmationRequestHandler mConfirmationRequestHandler;

    public ConfirmationRequestAsyncTask(ConfirmationRequestHandler confirmationRequestHandler) {
        mConfirmationRequestHandler = confirmationRequestHandler;
    }

    @Override
    protected void onPostExecute(Result result) {
        if (mConfirmationRequestHandler != null) {
            // The handler is called whether or not the request succeeded. After an early failure,
            // error is set, phoneNumber is null and codeLength is 0.
            mConfirmationRequestHandler.confirmationRequestCompleted(result.phoneNumber,result.codeLength,result.error);
        }
    }

    @Override
    protected ConfirmationRequestAsyncTask.Result doInBackground(TaskArgs... taskArgs) {
        Result result = new Result();

        // getSynchronization comes from AuthorizationTask. Holding it serializes this exchange
        // with other work that locks the same object.
        synchronized (getSynchronization()) {
            try {
                ConfirmationRequestAsyncTask.TaskArgs args = taskArgs[0];

                String riskProfilingSessionId = args.riskProfilingSessionId;
                String riskProfilingErrorContext = args.riskProfilingErrorContext;
                // The validation runs before the cast below, which needs the client to be an
                // AuthorizationClient.
                CommonUtil.validateAuthorizationClientType(args.authorizationClient,getClass().getSimpleName());
                AuthorizationClient authorizationClient = (AuthorizationClient) args.authorizationClient;

                ConfirmationRequestTransaction requestTransaction = new ConfirmationRequestTransaction(authorizationClient, riskProfilingSessionId, riskProfilingErrorContext);
                requestTransaction.setChallengeType(args.challengeType);

                HttpClient.Request httpRequest = requestTransaction.generateRequest(args.accountsServerBaseUrl);
                httpRequest.androidContext = args.authorizationClient.getContext();
                HttpClient.Response httpResponse = HttpClient.sendHttpRequest(httpRequest);
                // handleResponse runs before the body is parsed, so an exception it raises skips
                // the parsing and ends up in result.error.
                requestTransaction.handleResponse(httpResponse);

                // The body is decoded as UTF-8 and must be a JSON object. Any other body throws
                // here and is reported as the error.
                JSONObject responseJson = new JSONObject(new String(httpResponse.content, "UTF8"));
                // minLength defaults to "6" when absent, so a reply with tokenFormat but no
                // minLength gives codeLength 6. If tokenFormat is missing, optJSONObject returns
                // null and the next call throws. A non-numeric value throws NumberFormatException.
                result.codeLength = Integer.parseInt(responseJson.optJSONObject("tokenFormat").optString("minLength", "6"));
                result.phoneNumber = args.phoneNumber;
            } catch (Exception ex) {
                // The exception is kept rather than thrown so that onPostExecute can hand it to
                // the handler on the main thread.
                result.error = ex;
            }
        }
        return result;
    }
}
