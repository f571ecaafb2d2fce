package com.intuit.mobile.png.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.HttpInstrumentation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * Class used to register the device for push notifications with "Push Notifications Gateway".
 */
public class PushNotifications {
	/**
	 * When non-null and non-empty, replaces both the production and non-production registration
	 * URL.
	 */
	public static String urlOverride = null;
	private static AsyncTask<Void, Void, Void> mUnRegisterTask = null;

	/**
	 * A static function to register the device with PNG server. If GCM has no registration Id yet,
	 * the device is registered with GCM. Otherwise the existing registration Id is used. A
	 * registration entry for the device is created in PNG server using a JSON payload via http
	 * POST. The payload holds various pieces of information used by PNG to identify this device and
	 * the user associated with it. The registration with PNG is performed on an async thread.
	 * 
	 * @param ctx
	 *            Current application context
	 * @param gcmProjectId
	 *            GCM Project Id
	 * @param userId
	 *            The user Id to associate the device with
	 * @param groups
	 *            This is an optional parameter which can be used by the caller to send
	 *            group-specific messages
	 * @param userType
	 *            The type of the user. This can be one of Intuit ID / Mobile Number / Email Address
	 *            / Other
	 * @param cto
	 *            CTO Id for the application sending the notification
	 * @param production
	 *            Flag indicating if the environment is production or non-production. If true,
	 *            registers with a production PNG instance. Otherwise with non-production instance.
	 */
	public static void register(Context ctx, final String gcmProjectId, final String userId,
			final String[] groups, final UserTypeEnum userType, final String cto,
			final boolean production) {
		// The request values are saved first because isServerUpdateNeeded and updateServer read
		// them from preferences, not from these arguments.
		setPreference(ctx, "REQUEST_USER", userId);
		setPreference(ctx, "REQUEST_GROUPS", getCSV(groups));
		setPreference(ctx, "REQUEST_SENDER_ID", cto);
		setPreference(ctx, "IS_PRODUCTION", production);
		setPreference(ctx, "REQUEST_USER_TYPE", userType.value());
		String registrationId = GCMRegistrar.getRegistrationId(ctx);

		// An empty id means the device has no GCM registration yet, so no request is sent to PNG
		// from here.
		if (registrationId.equals("")) {
			Log.i("PushNotifications", "Registering with GCM");
			// Check device for Play Services APK.
			GCMRegistrar.checkDevice(ctx);
			// Check manifest for the correctness
			GCMRegistrar.checkManifest(ctx);
			// GCM Library will internally call onRegistered(Context context, String registrationId)
			// if the registration is successful.
			GCMRegistrar.register(ctx, gcmProjectId);
		} else {
			if (isServerUpdateNeeded(ctx)) {
				mRegisterTask = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						updateServer(ctx, registrationId);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						mRegisterTask = null;
					}
				};
				// The three nulls are passed as params, which doInBackground ignores.
				AsyncTaskInstrumentation.execute(mRegisterTask, new Void[] { null, null, null });
			} else {
				Log.i("PushNotifications", "Already Registered");
			}
		}
	}

	/**
	 * An update is needed unless GCM marks the device registered on the server and the saved
	 * SERVER_ user, groups and sender id all equal their REQUEST_ values.
	 */
	private static boolean isServerUpdateNeeded(Context context) {
		boolean isUpdateNeeded = false;
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			String serverUserId = getPreference(context, "SERVER_USER");
			Log.d("PushNotifications", "Server Userid: " + serverUserId);
			String requestUserId = getPreference(context, "REQUEST_USER");
			Log.d("PushNotifications", "Request Userid: " + requestUserId);
			if (serverUserId.equals(requestUserId)) {
				String serverGroupsKey = getPreference(context, "SERVER_GROUPS");
				String[] serverGroups = serverGroupsKey.split(",");
				Log.d("PushNotifications", "Server groups: " + serverGroupsKey);
				String requestGroupsKey = getPreference(context, "REQUEST_GROUPS");
				String[] requestGroups = requestGroupsKey.split(",");
				Log.d("PushNotifications", "Request groups: " + requestGroupsKey);
				// Sorted so group order doesn't matter: "b,a" matches "a,b". An empty CSV splits
				// into one empty element on both sides, so two empty lists still match.
				Arrays.sort(serverGroups);
				Arrays.sort(requestGroups);
				if (Arrays.equals(serverGroups, requestGroups)) {
					String serverKey = getPreference(context, "SERVER_SENDER_ID");
					String requestKey = getPreference(context, "REQUEST_SENDER_ID");
					if (serverKey.equals(requestKey)) {
						isUpdateNeeded = false;
					} else {
						isUpdateNeeded = true;
					}
				} else {
					isUpdateNeeded = true;
				}
			} else {
				isUpdateNeeded = true;
			}
		} else {
			isUpdateNeeded = true;
		}
		return isUpdateNeeded;
	}

	public static void updateServer(Context ctx, final String registrationId) {
		// register the device with the server
		GCMRegistrar.setRegisteredOnServer(ctx, false);
		String userid = getPreference(ctx, "REQUEST_USER");
		String groupsKey = getPreference(ctx, "REQUEST_GROUPS");
		// An empty CSV gives one empty element, which containsValues treats as no groups.
		String[] groups = groupsKey.split(",");
		String cto = getPreference(ctx, "REQUEST_SENDER_ID");
		boolean production = getBooleanPreference(ctx, "IS_PRODUCTION");
		String userType = getPreference(ctx, "REQUEST_USER_TYPE");
		String payload = createRegistrationPayload(registrationId, userid, groups, userType, cto);
		Log.i("PushNotifications",
				new StringBuilder().append("Sending registration payload to PNG: ").append(payload)
						.toString());
		HttpURLConnection conn = null;
		BufferedReader rdr = null;
		try {
			conn = post(payload, getUrl(production));
			int responseCode = conn.getResponseCode();
			Log.i("PushNotifications", new StringBuilder()
					.append("Http response code from PNG: ").append(responseCode).toString());
			rdr = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			StringBuffer result = new StringBuffer();
			String line;
			while ((line = rdr.readLine()) != null) {
				result.append(line);
			}
			String payloadResponse = result.toString();
			Log.i("PushNotifications", new StringBuilder()
					.append("Response payload from PNG: ").append(payloadResponse).toString());
			// Any body containing the text "success" counts as success; the body is not parsed.
			if (payloadResponse != null && payloadResponse.contains("success")) {
				Log.i("PushNotifications",
						"Received a success response from PNG. Setting registered-on-server as true");
				GCMRegistrar.setRegisteredOnServer(ctx, true);
				// Server values are saved only after success; isServerUpdateNeeded compares the
				// next request against them.
				setPreference(ctx, "SERVER_USER", userid);
				setPreference(ctx, "SERVER_GROUPS", getCSV(groups));
				setPreference(ctx, "SERVER_SENDER_ID", cto);
			} else {
				Log.i("PushNotifications",
						"Did not get success response from PNG. Clearing out preferences for users and groups");
				setPreference(ctx, "SERVER_USER", "");
				setPreference(ctx, "SERVER_GROUPS", "");
				setPreference(ctx, "SERVER_SENDER_ID", "");
			}
		} catch (Exception e) {
			// A response code of 400 or more makes getInputStream throw, so it ends here and
			// registered-on-server stays false.
			Log.e("PushNotifications", "Failed to register with PNG: " + e.toString());
		} finally {
			try {
				conn.disconnect();
				rdr.close();
			} catch (Exception ex) {
			}
		}
	}

	private static String getUrl(boolean production) {
		return (urlOverride != null && !urlOverride.equals("")) ? urlOverride :
			(production ? Constants.URL_PROD : Constants.URL_NONPROD);
	}

	/**
	 * Hand-built JSON. Example: cto "c", user "u", type "Other", groups {"a"}, id "r" give
	 * {"senderId": "c","userId": "u","userType": "Other","groups":["a"],"gcmRegistrationId": "r"}.
	 */
	private static String createRegistrationPayload(String deviceId, String uId, String[] grps,
			String userType, String cto) {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("\"senderId\": \"" + escapeJson(cto) + "\",");
		sb.append("\"userId\": \"" + escapeJson(uId) + "\",");
		sb.append("\"userType\": \"" + escapeJson(userType) + "\",");
		// The groups key is left out when the first element is null or blank; later elements are
		// not checked.
		if (containsValues(grps)) {
			sb.append("\"groups\":[");
			for (String group : grps) {
				sb.append("\"" + escapeJson(group) + "\",");
			}
			// Turns the comma after the last group into the closing bracket.
			sb.replace(sb.length() - 1, sb.length(), "]");
			sb.append(",");
		}
		sb.append("\"gcmRegistrationId\": \"" + escapeJson(deviceId) + "\"");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Escapes backslashes and quotes so the value stays inside its JSON string.
	 */
	private static String escapeJson(String value) {
		if (value == null) {
			// A null value is sent as the quoted text "null", not as a JSON null.
			return "null";
		}
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static boolean containsValues(String[] arg) {
		return !(arg == null) && arg.length > 0 && !(arg[0] == null)
				&& !arg[0].trim().equals("");
	}

	private static HttpURLConnection post(final String postData, String postUrl)
			throws Exception {
		// Uses the platform default charset, UTF-8 on Android. The fixed length below must be this
		// byte count, not the character count.
		byte[] data = postData.getBytes();
		HttpURLConnection conn = null;
		URL url = new URL(postUrl);
		conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setFixedLengthStreamingMode(data.length);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/json");
		conn.setRequestProperty("Accept", "application/json");
		OutputStream os = null;
		try {
			os = conn.getOutputStream();
			os.write(data);
			os.close();
		} catch (Exception e) {
			if (os != null) {
				try {
					os.close();
				} catch (Exception ignored) {
				}
			}
			conn.disconnect();
			throw e;
		}
		return conn;
	}

	private static void setPreference(Context context, String key, String value) {
		final SharedPreferences prefs = context.getSharedPreferences("com.google.android.gcm",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is stored before the caller goes on.
		editor.commit();
	}

	private static void setPreference(Context context, String key, boolean value) {
		final SharedPreferences prefs = context.getSharedPreferences("com.google.android.gcm",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	private static String getPreference(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("com.google.android.gcm",
				Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	private static boolean getBooleanPreference(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("com.google.android.gcm",
				Context.MODE_PRIVATE);
		return prefs.getBoolean(key, false);
	}

	
	static AsyncTask<Void, Void, Void> mRegisterTask = null;

	/**
	 * Joins with commas and no escaping, so a group containing a comma reads back as two. A null
	 * or empty array gives ""; {"a","b"} gives "a,b"; a null element becomes "null".
	 */
	public static String getCSV(String[] array) {
		if (array == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		int N = array.length - 1;
		if (N == -1) {
			return "";
		}
		for (int i = 0;; i++) {
			sb.append(array[i]);
			if (i == N) {
				break;
			}
			sb.append(",");
		}
		return sb.toString();
	}
}
