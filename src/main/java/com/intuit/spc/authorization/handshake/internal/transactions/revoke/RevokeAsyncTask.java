/*
 * Runs a token revocation on a background thread and reports the outcome to a sign-out handler.
 * doInBackground holds the lock from getSynchronization while it builds the revoke request,
 * deletes local token data, sends the request when one was built and records the status.
 * onPostExecute then passes the Result to the handler, if one was given.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.revoke;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.SignOutCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataHelperKt;
import com.intuit.spc.authorization.handshake.internal.transactions.AuthorizationTask;

import java.net.URL;

public class RevokeAsyncTask extends AuthorizationTask<RevokeAsyncTask.TaskArgs, Void, RevokeAsyncTask.Result> {

	public static class TaskArgs {
		public URL authorizationServerBaseUrl;
		public AuthorizationClient authorizationClient;
	}

	public static class Result {
		public int serverStatusCode;
		public Exception error = null;
	}

	private SignOutCompletionHandler mSignOutCompletionHandler = null;

	public RevokeAsyncTask(SignOutCompletionHandler signOutCompletionHandler) {
		mSignOutCompletionHandler = signOutCompletionHandler;
	}

	@Override
	protected void onPostExecute(Result result) {
		if (mSignOutCompletionHandler != null)
			mSignOutCompletionHandler.signOutCompleted(result);
	}

	@Override
	protected Result doInBackground(TaskArgs... params) {
		Result result = new RevokeAsyncTask.Result();
		synchronized (getSynchronization()) {
			try {
				TaskArgs firstArg = params[0];

				RevokeTransaction transaction = new RevokeTransaction(firstArg.authorizationClient);
				// The request is built before the token data is deleted because generateRequest
				// reads the stored refresh or access token.
				HttpClient.Request request = transaction.generateRequest(firstArg.authorizationServerBaseUrl);
				// Local token data is cleared regardless of the server outcome
				SecureDataHelperKt.deleteTokenDataAsync(firstArg.authorizationClient.getSecureData());

				// A null request means no usable token was stored; then nothing is sent,
				// serverStatusCode stays 0 and error stays null.
				if (request != null) {
					HttpClient.Response response = firstArg.authorizationClient.getHttpClient().sendHttpRequest(request);
					result.serverStatusCode = response.getStatusCode();
					transaction.handleResponse(response);
				}
			} catch (Exception e) {
				// Any failure, including an exception from handleResponse, is returned in the
				// Result rather than thrown, and serverStatusCode may already hold the received
				// status.
				result.error = e;
			}
			return result;
		}
	}

}
