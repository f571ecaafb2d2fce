/*
 * Signs a user in through the access server in two network legs, then finishes with the parent
 * task's authorization-code step. A token refresh first yields a fresh access token, which is used
 * in memory as the bearer for a username and password sign-in. That sign-in's captcha flag,
 * authorization code and restricted-mode flag are written into the task arguments, and
 * super.doOperation turns them into the Result, which then gets the challenge details. Everything
 * runs while holding the lock from getSynchronization, and any exception ends up in result.error.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.signinviaaccess;

import androidx.annotation.Nullable;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataHelperKt;
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken.RequestAccessTokenAsyncTask;
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken.RequestAccessTokenTransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstokenfromauthcode.RequestAccessTokenFromAuthorizationCodeAsyncTask;
import com.intuit.spc.authorization.migration.MigrationContext;
import com.intuit.spc.authorization.util.CommonUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

public class SignInViaAccessAsyncTask extends RequestAccessTokenFromAuthorizationCodeAsyncTask {

	public static class TaskArgs extends RequestAccessTokenAsyncTask.TaskArgs {
		public URL accessServerBaseUrl;
	    public String intuitSessionId;
	    public String intuitErrorContext;
		public Map<String,String> offeringInfo;
		public String captchaToken;
		@Nullable
		public MigrationContext migrationContext;
		public ArrayList<String> defaultPhoneList;
	}

	@Override
	protected RequestAccessTokenAsyncTask.Result doInBackground(RequestAccessTokenAsyncTask.TaskArgs... params) {
	
	    RequestAccessTokenAsyncTask.Result result = new RequestAccessTokenAsyncTask.Result();
		synchronized (getSynchronization()) {
			try {
	
				// The cast requires callers to pass this class's TaskArgs; any other type fails
				// here and is reported through result.error.
				TaskArgs firstArg = (TaskArgs) params[0];
	
				CommonUtil.validateAuthorizationClientType(firstArg.authorizationClient, this.getClass()
						.getSimpleName());

				activateIfNeeded(firstArg);

				//call refreshToken here
				RequestAccessTokenTransaction refreshTransaction = new RequestAccessTokenTransaction((AuthorizationClient) firstArg.authorizationClient);
				// The refreshed token is handed straight to the sign-in transaction below rather
				// than read back from storage.
				refreshTransaction.setPersistAccessTokenResponseData(false);
				refreshTransaction.setValidateResponseToken(false);
				refreshTransaction.setNamespaceId(firstArg.namespaceId);
				HttpClient.Request refreshRequest = refreshTransaction.generateRequest(firstArg.authorizationServerBaseUrl);
				HttpClient.Response refreshHttpResponse = firstArg.authorizationClient.getHttpClient().sendHttpRequest(refreshRequest);
				refreshTransaction.handleResponse(refreshHttpResponse);


				// Runs only after the refresh leg completed without throwing, and before the
				// sign-in request is sent.
				SecureDataHelperKt.deleteRealmIds(firstArg.authorizationClient.getSecureData());

				//call signInUser here with newly obtained access token
				SignInViaAccessTransaction transaction = new SignInViaAccessTransaction((AuthorizationClient) firstArg.authorizationClient, firstArg.intuitSessionId, firstArg.intuitErrorContext);
				transaction.setAccessToken(refreshTransaction.getRequestAccessTokenResponse().getAccessToken());
				transaction.setUserName(firstArg.username);
				transaction.setPassword(firstArg.password);
				transaction.setScopes(firstArg.scopes);
				transaction.setTargetAAL(firstArg.targetAAL);
				transaction.setNamespaceId(firstArg.namespaceId);
				transaction.setRealmId(firstArg.realmId);
				transaction.setOfferingInfo(firstArg.offeringInfo);
				transaction.setCaptchaToken(firstArg.captchaToken);
				transaction.setMigrationContext(firstArg.migrationContext);

				// The sign-in goes to the access server URL, not the authorization server URL used
				// for the refresh.
				HttpClient.Request request = transaction.generateRequest(firstArg.accessServerBaseUrl);

				HttpClient.Response httpResponse = firstArg.authorizationClient.getHttpClient()
						.sendHttpRequest(request);

				transaction.handleResponse(httpResponse);
				
			    	// These values are read from the transaction after handleResponse and feed
			    	// super.doOperation below.
			    	firstArg.shouldDoCaptcha=transaction.isCaptchaRequired();
				firstArg.authorizationCode=transaction.getAuthorizationCode();
				//logic to handle restricted access token
			    firstArg.accessTokenIsRestricted=transaction.getRestrictedMode();

			    // doOperation returns a new Result, so the challenge fields must be set on it
			    // afterwards or they would be lost.
			    result = super.doOperation(firstArg);
			    result.updatePasswordRequired = transaction.isUpdatePasswordRequired();
				result.challengeOptions = transaction.getChallengeOptions();
				result.isPrimary = transaction.isPrimary();
				result.defaultPhoneList = firstArg.defaultPhoneList;
			}
			catch (Exception e) {
	
				// If the failure came before doOperation, the error is set on the empty Result
				// created at the start.
				result.error = e;
			}

			return result;
		}
	}

}
