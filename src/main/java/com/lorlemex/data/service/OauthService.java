package com.lorlemex.data.service;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.mobile.png.sdk.PushClient;
import com.intuit.mobile.png.sdk.callback.PushCallback;
import com.intuit.mobile.png.sdk.cbo.PushUnregister;
import com.intuit.mobile.png.sdk.cbo.internal.PushClientError;
import com.intuit.mobile.png.sdk.exception.PNGClientException;
import com.intuit.service.Log;
import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.AuthorizationState;
import com.intuit.spc.authorization.handshake.CheckAuthorizationResult;
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException;
import com.lorlemex.appServices.restServices.UserProvisioningNotificationsService;
import com.lorlemex.data.sse.ServerSentEventObserver;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.MintSharedPreferences;

import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.Map;

public class OauthService {

	public static final String USER_ID_KEY = "mint-userId";
	public static final String QK_PROFILE_KEY = "profileName";
	public static final String AUTHORIZATION_KEY = "Authorization";

	public static AuthorizationClient mClient;
	public static Map<String, String> webHeaders;
	public static String header;

	/**
	 * Add headers to the HttpURLConnection for oauth and checks for authorization
	 * @param request
	 * @return
	 */
	public static boolean checkOauthAuthorizationAndAddHeaders(HttpURLConnection request) {

		// Authorization is checked first so that the header uses the token it just stored. The
		// header is set even when the check fails.
		boolean authorized = checkOauthAuthorization();
		request.setRequestProperty(AUTHORIZATION_KEY, MintSharedPreferences.getOauthToken());

		Long userId = MintSharedPreferences.getUserId();
		// Null or 0 means there is no user id, and the header is left out.
		if (userId != null && userId != 0) {
			request.setRequestProperty(USER_ID_KEY, String.valueOf(userId));
		}
		return authorized;
	}

	public static boolean checkOauthAuthorization() {

		try {
			if (mClient == null) {
				mClient = App.getDelegate().getDefaultAuthorizationClient();
			}
			CheckAuthorizationResult res = mClient.checkAuthorization();

			if (res.getAuthorizationState() == AuthorizationState.SIGNED_OUT) {
				// These is a scenario where the STRA fails because the refresh token in IAM has expired. In this case,
				// the user might still have a valid password on the server, so we can still login the user. But we need
				// to log them out of IAM because the refresh token has expired otherwise they will run into infinite
				// refresh token errors.
				OauthService.logoutForOauth();
			}

			webHeaders = res.getWebRequestAuthorizationHeaders();

			// With several headers, the value of the last one iterated wins. With no headers the
			// stored token becomes null.
			header = null;
			if (webHeaders != null) {
				for (Map.Entry<String, String> header1 : webHeaders.entrySet()) {
					header = header1.getValue();
				}
			}

			// Stored even when null, so a check that finds no header wipes the previous token. If
			// an exception is thrown before this line, the old token stays.
			MintSharedPreferences.setOauthToken(header);
			if (header != null) {
				return true;
			}
		} catch (IntuitAuthorizationException e) {
			Log.d("OauthService", "IntuitAuthorizationException: " + DataUtils.getStackTrace(e));
		} catch (Exception e) {
			Log.d("OauthService", "Exception: " + DataUtils.getStackTrace(e));
		}
		return false;
	}

	/**
	 * Asynchronous. The stored token changes only when the refresh completes, and a failure just
	 * logs.
	 */
	public static void callRefreshAccessToken(){
		if (mClient == null) {
			mClient = App.getDelegate().getDefaultAuthorizationClient();
		}
		mClient.refreshAccessTokenAsync(new AuthorizationClient.BindToRealmCompletionHandler() {
			@Override
			public void refreshAccessTokenFailed(@NonNull Exception exception) {
				Log.w("OauthService", "IntuitAuthorizationException: " + DataUtils.getStackTrace(exception) + " in RefreshTokenCompletionHandler");
			}
			@Override
			public void refreshAccessTokenCompleted(@Nullable Collection<String> realmIds) {
				try {
					Map<String, String> webHeaders = mClient.getWebRequestAuthorizationHeaders();
					String header = null;
					// If webHeaders is null this throws NullPointerException, which is caught
					// below and logged.
					for (Map.Entry<String, String> entry : webHeaders.entrySet()) {
						header = entry.getValue();
					}

					MintSharedPreferences.setOauthToken(header);
				} catch (IntuitAuthorizationException e) {
					Log.w("OauthService", "IntuitAuthorizationException: " + DataUtils.getStackTrace(e) + " in RefreshTokenCompletionHandler");
				} catch (NullPointerException e) {
					Log.w("OauthService", "NullPointerException: " + DataUtils.getStackTrace(e) + " in RefreshTokenCompletionHandler");
				}
			}
		});
	}

	public static boolean isOauthSignedIn() {
		if (mClient == null) {
			mClient = App.getDelegate().getDefaultAuthorizationClient();
		}
		// The delegate may return null. That case is treated as signed out.
		if (mClient == null) {
			return false;
		}

		try {
			AuthorizationState state = mClient.getAuthorizationState();
			Log.d("OauthService", "AuthorizationState " + state);
			// Any state other than SIGNED_OUT counts as signed in.
			return state != AuthorizationState.SIGNED_OUT;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Sets a mint user id and prevents a user from accessing eedz if they are not logged in
	 * @param ctx
	 * @param request
	 */
	public static void addHeadersForLoggedInUsers(Context ctx, HttpURLConnection request) {
		Long userId = (MintSharedPreferences.getUserId());
		// The local user is logged out only when there is neither a user id nor an OAuth session.
		if ((userId == null || userId == 0) && !OauthService.isOauthSignedIn()) {
			// if we have no user id and no session, force logout
			UserService.logoutUser(null);
		} else {
			// user is logged, so add the Authorization and userId headers
			checkOauthAuthorizationAndAddHeaders(request);
		}
	}

	/**
	 * User performs a logout action.
	 */
	public static void logoutForOauth()
	{
		logoutForOauth(null);
	}
	/**
	 * Server logout, device token submission and push unregistration run only when an OAuth token
	 * is stored. Local logout and SSE teardown always run. The activity is finished and replaced
	 * by login only when ctx is non-null.
	 */
	public static void logoutForOauth(final Activity ctx) {
		App.getDelegate().runInBackground(new Runnable() {

			public void run() {
				try {
					Long usrId = MintSharedPreferences.getUserId();

					if (MintSharedPreferences.getOauthToken() != null) {

						Map<String, String> params = WebService.getLoginTokens();
						WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileLogout.xevent",
								params, true);

						WebService.submitDeviceToken("null", true);

						new UserProvisioningNotificationsService(App.getInstance()).trigger();

						// Un-Register this device in Push Notifications
						PushClient pushNotificationClient = null;
						try {
							pushNotificationClient = PushClient.getInstance(App.Delegate.getApp());
						} catch (PNGClientException e) {
							Log.d("OauthService", "Error initializing Push Client");
						}

						// Push unregistration needs a client and a non-zero user id. Its result is
						// only logged.
						if (pushNotificationClient != null && usrId != null && usrId != 0) {
							PushUnregister pushUnregister = new PushUnregister();
							pushUnregister.addUser(String.valueOf(usrId));
							pushNotificationClient.unregisterUser(pushUnregister, new PushCallback() {
								@Override
								public void onSuccess(Map<String, String> map) {
									Log.d("OauthService", "User successfully unregistered from Push Notifications");
								}
								@Override
								public void onFailure(PushClientError pushClientError, int i) {
									Log.d("OauthService", "User could not be unregistered from Push Notifications");
								}
							});
						}
					}
					// Signs out only if the client was already created; this method does not
					// create one.
					if (mClient != null) {
						mClient.signOut();
					}
				} catch (IntuitAuthorizationException e) {
					Log.d("OauthService", "Error in signing out from OAuth: " + DataUtils.getStackTrace(e));
				} finally {
					UserService.logoutUserLocally(App.getInstance());

					if (ctx != null) {
						ctx.finish();
						App.getDelegate().startLoginActivity(ctx);
					}

					// destroy sse connection if logging out
					ServerSentEventObserver.getInstance().destroy("logout");
				}
			}
		});
	}

	/**
	 * This should ONLY be used for testing purposes. DO NOT USE THIS METHOD IN PRODUCTION CODE
	 *
	 * Sets mClient to null therefore reinitialing it. It will be recreated upon calling
	 * getDefaultAuthorizationClient. Only used in debug builds
	 *
	 */
	public static void resetOauthClient() {
		// Release builds ignore this call.
		if (App.getDelegate().isDebugBuild()) {
			mClient = null;
		}
	}
}
