/*
 * Stores the app's settings in one Android SharedPreferences file, with every key and value
 * AES-encrypted, and serves reads from a static in-memory cache. When the class loads it fills
 * propertyNames, then getPreferences decrypts each stored entry into the preferences map under
 * short cache keys. Getters read only that map while holding its lock. Setters first update the
 * map under the same lock, then encrypt and write the storage entry through Encryptor, whose
 * ciphers and file access are guarded by LOCK. performMigration copies plain-text entries stored
 * under readable names into the encrypted form, and clearAllPrefs wipes the file but keeps a few
 * coach and rating flags.
 */
package com.lorlemex.core.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import org.apache.commons.codec.binary.Base64;
import com.google.gson.Gson;
import com.lorlemex.core.base.App;
import com.lorlemex.core.service.MintService;
import com.lorlemex.data.util.JsonCookie;
import com.lorlemex.core.service.UserService;

import java.security.Key;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

public class MintSharedPreferences {
	/**
	 * Public and mutable; when true, every getCoach...Shown method returns false whatever is
	 * stored.
	 */
	public static boolean DEBUG_COACHES = false;
	
	/**
	 * Encrypts the storage key as well as the value, so a lookup finds an entry only if encrypting
	 * the same key string yields the same text each time. It uses the outer class's cipher,
	 * decryptCipher and LOCK fields.
	 */
	private static class Encryptor {
		private static final String ALGORITHM = "AES";

		/**
		 * Builds one cipher for encryption and one for decryption from the same device-derived
		 * key. A failure is only logged, so both fields can stay null; the next doFinal then
		 * throws, and callers wrap that in a RuntimeException.
		 */
		static void createSecurityContext(Context context) {
			try {
				Key key = generateKey(context);
				cipher = Cipher.getInstance(ALGORITHM);
				cipher.init(Cipher.ENCRYPT_MODE, key);
				decryptCipher = Cipher.getInstance(ALGORITHM);
				decryptCipher.init(Cipher.DECRYPT_MODE, key);
			} catch (Exception e) {
				Log.e(MintConstants.TAG, "Security exception:" + e);
			}
		}

		/**
		 * Creates the ciphers lazily on first use. The encrypted bytes are Base64-encoded so they
		 * can be used as a preference key or string value. A null str throws on getBytes, and that
		 * is rethrown as a RuntimeException.
		 */
		private static String encryptString(Context context, String str) {
			try {
				if (cipher == null) {
					createSecurityContext(context);
				}
				// encrypt the text
				byte[] encValue = cipher.doFinal(str.getBytes("UTF-8"));
				return new String(Base64.encodeBase64(encValue), "UTF-8");
			} catch (Exception e) {
				Log.d(MintConstants.TAG, "Exception" + e);
				throw new RuntimeException(e);
			}
		}

		/**
		 * Derives the AES key from the device id plus Build fields, so the same device always gets
		 * the same key and stored data can be read back after a restart.
		 */
		private static Key generateKey(Context context) {
			String deviceId = MintUtils.getDeviceId();
			if (deviceId == null) {
				// A missing device id falls back to this fixed text, so the key then depends only
				// on the Build fields.
				deviceId = "noandroidid";
			}
			String keyValue = deviceId.length() > 8 ? deviceId.substring(0, 8) : deviceId;
			if (deviceId.length() <= 8) {
				keyValue += ":" + Build.DEVICE + ":" + Build.MANUFACTURER + ":" + Build.MODEL + "@#$#@%#%#@%$@^";
			} else {
				keyValue += ":" + Build.DEVICE + ":" + deviceId.substring(8) + Build.MANUFACTURER + ":" + Build.MODEL + "@#$#@%#%#@%$@^";
			}
			// Uses the platform default charset. The fixed suffix is 14 characters and there are
			// three colons, so there are always at least 17 bytes, which is enough for the 16-byte
			// minimum copied below.
			byte[] bytes = keyValue.getBytes();
			int size = 16;
			// Picks the largest AES key size the text can fill, using its leading bytes. For
			// example, 30 bytes gives a 24-byte key from bytes 0 to 23, and 40 bytes gives a
			// 32-byte key.
			if (bytes.length > 32) {
				size = 32; // 256 bits
			} else if (bytes.length > 24) {
				size = 24; // 192 bits
			}
			byte[] keyBytes = new byte[size];
			System.arraycopy(bytes, 0, keyBytes, 0, size);
			return new SecretKeySpec(keyBytes, ALGORITHM);
		}

		/**
		 * The same file name is opened directly in clearAllPrefs, so the two must stay in step.
		 * Mode 0 is Context.MODE_PRIVATE.
		 */
		private static SharedPreferences getSharedPreferences(Context context) {
			return context.getSharedPreferences("com.lorlemex.sharedpreferences", 0);
		}

		/**
		 * Looks up the entry by the encrypted form of key, then Base64-decodes and decrypts its
		 * value. A missing entry returns null right away and is not retried. Any exception
		 * triggers another attempt.
		 */
		public static String getString(Context context, String key) {
			int count = 0;
			Exception error;
			// retries decryption up to three times before giving up
			while (true) {
				try {
					String reply;
					// Holding LOCK keeps the shared Cipher objects, which are stateful, from being
					// used by two threads at once.
					synchronized (LOCK) {
						String encrKey = encryptString(context, key);
						if(debug)Log.d("555", "Encr Key:" + encrKey);
						String encrValue = getSharedPreferences(context).getString(encrKey, null);
						if (encrValue == null) {
							return null;
						}
						if (decryptCipher == null) {
							createSecurityContext(context);
						}
						byte[] decoded = Base64.decodeBase64(encrValue);
						byte[] decValue = decryptCipher.doFinal(decoded);
						reply = new String(decValue, "UTF-8");
					}
					if(debug)Log.d("555", "Get String returned a value");
					return reply;
				} catch (Exception e) {
					error = e;
					Log.d("555", "Count:" + count);
					Log.e(MintConstants.TAG, "Get Security Exception:" + e + " KEY:" + key);
				}
				// Three attempts in total: failures move count from 0 to 1, then to 2, then to 3,
				// and the third failure throws a RuntimeException wrapping the last exception.
				count++;
				if(count == 3) {
					throw new RuntimeException(error);
				}
			}
		}

		/**
		 * Encrypts both key and value and commits synchronously. Any Throwable, including a null
		 * value failing in encryptString, is logged and rethrown as a RuntimeException.
		 */
		public static void putString(Context context, String key, String value) {
			try {
				if(debug)Log.d("555", "Put value");
				synchronized (LOCK) {
					String encrKey = encryptString(context, key);
					String encrValue = encryptString(context, value);
					SharedPreferences prefs = getSharedPreferences(context);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString(encrKey, encrValue);
					editor.commit();
				}
			} catch (Throwable e) {
				Log.e(MintConstants.TAG, "Put Security Exception:" + e);
				throw new RuntimeException(e);
			}
		}

		/**
		 * Removes the entry whose encrypted name matches key. This is the only path that deletes a
		 * single encrypted entry, because a null value cannot be encrypted.
		 */
		public static void removeKey(Context context, String key) {
			try {
				synchronized (LOCK) {
					String encrKey = encryptString(context, key);
					SharedPreferences prefs = getSharedPreferences(context);
					SharedPreferences.Editor editor = prefs.edit();
					editor.remove(encrKey);
					editor.commit();
				}
			} catch (Throwable e) {
				Log.e(MintConstants.TAG, "Put Security Exception:" + e);
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Shared by all Encryptor calls and set up lazily by createSecurityContext. These three fields
	 * appear before the static blocks further down, so LOCK already exists when the cache is
	 * loaded during class initialisation.
	 */
	static Cipher cipher;
	static Cipher decryptCipher;
	static final Object LOCK = new Object();
	static boolean migrationCheckConducted = false;
	static boolean debug = false;


	/**
	 * Describes one plain-text legacy entry: its readable name, the type it was stored as, and the
	 * propertyNames slot its value moves to.
	 */
	static class Descriptor {
		String key;
		Class<?> clz;
		int index;

		Descriptor(String key, Class<?> clz, int index) {
			this.key = key;
			this.clz = clz;
			this.index = index;
		}
	}


	/**
	 * Each index matches the ..._INDEX constant for the same setting; for example, "token" goes to
	 * slot 12, which is TOKEN_INDEX.
	 */
	static Descriptor[] migrationNames = {
		new Descriptor("last_update_date", Long.class, 0),
		new Descriptor("widget_type", String.class, 1),
		new Descriptor("current_version", String.class, 2),
		new Descriptor("widget_access_enabled_preference", Boolean.class, 3),
		new Descriptor("notifications_enabled_preference", Boolean.class, 4),
		new Descriptor("passcode_enabled_preference", Boolean.class, 6),
		new Descriptor("passcode", String.class, 7),
		new Descriptor("remind_of_version_update", Boolean.class, 8),
		new Descriptor("ignoreVersionUpdate", Boolean.class, 9),
		new Descriptor("responseStatus", Integer.class, 10),
		new Descriptor("userId", Long.class, 11),
		new Descriptor("token", String.class, 12),
		new Descriptor("guid", String.class, 13),
		new Descriptor("earliestContiguousTransactionDate", String.class, 14),
		new Descriptor("manualpaymenttype", String.class, 15),
		new Descriptor("categoryinit", Boolean.class, 23),
	};


	/**
	 * Runs only if the file still holds a plain "token" entry. The encrypted entries live in the
	 * same file under encrypted names, so they never clash with these readable keys.
	 */
	static void performMigration(Context context) {
		SharedPreferences prefs = Encryptor.getSharedPreferences(context);
		if (prefs.contains("token")) {
			for (Descriptor descr : migrationNames) {
				if (prefs.contains(descr.key)) {
					String value = null;
					// Each value is read with the getter matching its recorded type and turned
					// into text, because the encrypted store holds only strings. Booleans become
					// "true" or "false", and numbers become their decimal form.
					if (descr.clz.equals(String.class)) {
						value = prefs.getString(descr.key, null);
					} else if (descr.clz.equals(Boolean.class)) {
						value = String.valueOf(prefs.getBoolean(descr.key, false));
					} else if (descr.clz.equals(Long.class)) {
						value = String.valueOf(prefs.getLong(descr.key, 0));
					} else if (descr.clz.equals(Integer.class)) {
						value = String.valueOf(prefs.getInt(descr.key, 0));
					}
					if (value != null) {
						Encryptor.putString(context, propertyNames[descr.index], value);
					}
				}
			}
			// The legacy entries are removed only after all values have been copied, in one
			// commit.
			SharedPreferences.Editor editor = prefs.edit();
			for (Descriptor descr : migrationNames) {
				if (prefs.contains(descr.key)) {
					editor.remove(descr.key);
				}
			}
			editor.commit();
		}
	}

	/**
	 * Filled by the static block below. Any ..._INDEX value used with it must be below 50.
	 */
	static String[] propertyNames = new String[50];

	/**
	 * These short names are keys of the in-memory cache only. The storage keys are the encrypted
	 * propertyNames entries.
	 */
	private static final String LUD = "_lud";
	private static final String WTY = "_wty";
	private static final String CURRENT_VERSION = "_curver";
	private static final String WAE = "_wae";
	private static final String NTFE = "_ntfe";
	private static final String PCE = "_pce";
	private static final String PCD = "_pcd";
	private static final String RVU = "_rvu";
	private static final String IUV = "_iuv";
	private static final String RSTAT = "_rstat";
	private static final String USER_ID = "_uid";
	private static final String TOKEN = "_tkn";
	private static final String GUID = "_guid";
	private static final String ECTD = "_ectd";
	private static final String MTD = "_mtd";
	private static final String COACH_BALANCE_BAR = "_bbal";
	private static final String TLA = "_tla";
	private static final String LAST_UPDATE_TIME = "_lut";
	private static final String POD_COOKIE = "_podc";
	private static final String INC_STATUS = "_ins";
	private static final String PREVIEW = "_prev";
	private static final String CATEGORY_INIT = "_catinit";
	private static final String QDT_SYNC = "_qdt_sync";
	private static final String CATEGORY_LUT = "_categorylut";
	private static final String MINT_HB_ENTITLEMENT = "_minthbent";
	private static final String AUTO_REFRESH = "_ar";
	private static final String RMA_CONFIG = "_rmaconfig";
	private static final String RMA_SKIP_ALERT = "_rmaskipalert";
	private static final String RMA_PREV_SUCCESS_LOGIN_DATE = "_rmaprevsuccesslogindate";
	private static final String RMA_NUM_LOGINS = "_rmanumlogins";
	private static final String COACH_HNB_OVERVIEW = "_hnboverview";
	private static final String COACH_HNB_ICON = "_hnbicon";
	private static final String COACH_HNB_TABS = "_hnbtabs";

	/**
	 * Slot numbers in propertyNames. Changing one points the setting at a different stored entry,
	 * so existing saved values would no longer be found.
	 */
	static final int WIDGET_TYPE_INDEX = 1;
	static final int CURRENT_VERSION_INDEX = 2;
	static final int WIDGET_ACCESS_ENABLED_INDEX = 3;
	static final int NOTIFICATIONS_ENABLED_INDEX = 4;
	static final int PASSCODE_ENABLED_INDEX = 6;
	static final int PASSCODE_INDEX = 7;
	static final int REMIND_VERSION_UPDATE_INDEX = 8;
	static final int IGNORE_VERSION_UPDATE_INDEX = 9;
	static final int RESPONSE_STATUS_INDEX = 10;
	static final int USERID_INDEX = 11;
	static final int TOKEN_INDEX = 12;
	static final int GUID_INDEX = 13;
	static final int ECTD_INDEX = 14;
	static final int MANUAL_TRANSACTION_INDEX = 15;
	static final int TRANLIST_INDEX = 18;
	static final int LAST_UPDATED_TIME_INDEX = 19;
	static final int COOKIE_INDEX = 20;
	static final int INC_STATUS_INDEX = 21;
	static final int PREVIEW_INDEX = 22;
	static final int CATEGORY_INITIALIZED_INDEX = 23;
	static final int QDT_SYNC_INDEX = 24;
	static final int LAST_CATEGORY_UPDATE_TIME_INDEX = 25;
	static final int MINT_HB_ENTITLEMENTS_INDEX = 26;
	static final int AUTO_REFRESH_ENABLED_INDEX = 27;
	static final int RATE_MY_APP_CONFIG_INDEX = 28;
	static final int RMA_SKIP_ALERT_INDEX = 29;
	static final int RMA_PREV_SUCCESS_LOGIN_DATE_INDEX = 30;
	static final int RMA_NUM_LOGINS_INDEX = 31;
	static final int COACH_HNB_OVERVIEW_INDEX = 32;
	static final int COACH_HNB_ICON_INDEX = 33;
	static final int COACH_HNB_TABS_INDEX = 34;
	static final int COACH_BALANCE_BAR_INDEX = 17;
	static final int LAST_UPDATED_DATE_INDEX = 0;

	// property names are derived from a sine curve so the stored keys are not plain text
	static {
		// The pattern has no required integer digits, and DecimalFormat built from a pattern uses
		// the default locale's symbols. So the exact names depend on the decimal separator in
		// effect.
		DecimalFormat df = new DecimalFormat(".00000"); 
		double step = 0.031415926535897934;
		// Every name is computed from k alone. Changing step, the multiplier or the format renames
		// all stored entries, and data saved earlier can then no longer be found.
		for (int k = 0; k < 50; k++) {
			double angle = (k + 1) * step;
			double value = Math.E * Math.sin(angle) * 100000000d;
			String formatted = df.format(value);
			propertyNames[k] = formatted;
		}
	}

	/**
	 * Captured once at class initialisation. The cache load and the logout on failure use this
	 * context, not the one passed to individual methods.
	 */
	static Context context = App.getInstance();
	static HashMap<String,Object> preferences = new HashMap<String, Object>();
	static {
		// Runs after propertyNames and preferences are set, because Java runs static initialisers
		// in the order they appear.
		getPreferences();
	}

	/**
	 * Decrypts each setting once and stores it typed under its cache key. Missing entries become
	 * false, 0, 0L, an empty map or null, depending on the converter. A stored number that cannot
	 * be parsed throws, and getPreferences catches that.
	 */
	private static void populatePrefsCache() {
		// A missing last-update date becomes new Date(0), so getLastUpdateDate never returns null
		// after a successful load.
		preferences.put(LUD, new Date(getLong(Encryptor.getString(context, propertyNames[LAST_UPDATED_DATE_INDEX])).longValue()));
		preferences.put(WTY, Encryptor.getString(context,propertyNames[WIDGET_TYPE_INDEX]));
		preferences.put(CURRENT_VERSION, Encryptor.getString(context,propertyNames[CURRENT_VERSION_INDEX]));
		preferences.put(WAE, getBoolean(Encryptor.getString(context,propertyNames[WIDGET_ACCESS_ENABLED_INDEX])));
		preferences.put(NTFE, getBoolean(Encryptor.getString(context,propertyNames[NOTIFICATIONS_ENABLED_INDEX])));
		preferences.put(PCE, getBoolean(Encryptor.getString(context,propertyNames[PASSCODE_ENABLED_INDEX])));
		preferences.put(PCD, Encryptor.getString(context,propertyNames[PASSCODE_INDEX]));
		preferences.put(RVU, getBoolean(Encryptor.getString(context,propertyNames[REMIND_VERSION_UPDATE_INDEX])));
		preferences.put(IUV, Encryptor.getString(context,propertyNames[IGNORE_VERSION_UPDATE_INDEX]));
		preferences.put(RSTAT, getInteger(Encryptor.getString(context,propertyNames[RESPONSE_STATUS_INDEX])));
		preferences.put(USER_ID, getLong(Encryptor.getString(context,propertyNames[USERID_INDEX])));
		preferences.put(TOKEN, Encryptor.getString(context,propertyNames[TOKEN_INDEX]));
		preferences.put(GUID, Encryptor.getString(context,propertyNames[GUID_INDEX]));
		preferences.put(ECTD, Encryptor.getString(context,propertyNames[ECTD_INDEX]));
		preferences.put(MTD, Encryptor.getString(context,propertyNames[MANUAL_TRANSACTION_INDEX]));
		preferences.put(COACH_BALANCE_BAR, getBoolean(Encryptor.getString(context,propertyNames[COACH_BALANCE_BAR_INDEX])));
		// Holds a map from account id to flag, rebuilt from a JSON object; see
		// getTransactionListAvailableDefault.
		preferences.put(TLA, getTransactionListAvailableDefault(Encryptor.getString(context,propertyNames[TRANLIST_INDEX])));
		preferences.put(LAST_UPDATE_TIME, getLong(Encryptor.getString(context,propertyNames[LAST_UPDATED_TIME_INDEX])));
		// The cookie is rebuilt from its JSON copy, and a missing entry stays null.
		preferences.put(POD_COOKIE, getPodCookie(Encryptor.getString(context,propertyNames[COOKIE_INDEX])));
		preferences.put(INC_STATUS, getIncrementalStatus(Encryptor.getString(context,propertyNames[INC_STATUS_INDEX])));
		preferences.put(PREVIEW, getBoolean(Encryptor.getString(context,propertyNames[PREVIEW_INDEX])));
		preferences.put(CATEGORY_INIT, getInteger(Encryptor.getString(context,propertyNames[CATEGORY_INITIALIZED_INDEX])));
		preferences.put(QDT_SYNC, Encryptor.getString(context,propertyNames[QDT_SYNC_INDEX]));
		preferences.put(CATEGORY_LUT, getLong(Encryptor.getString(context,propertyNames[LAST_CATEGORY_UPDATE_TIME_INDEX])));
		preferences.put(MINT_HB_ENTITLEMENT, getBoolean(Encryptor.getString(context,propertyNames[MINT_HB_ENTITLEMENTS_INDEX])));
		preferences.put(AUTO_REFRESH, getBoolean(Encryptor.getString(context,propertyNames[AUTO_REFRESH_ENABLED_INDEX])));
		preferences.put(RMA_CONFIG, Encryptor.getString(context,propertyNames[RATE_MY_APP_CONFIG_INDEX]));
		preferences.put(RMA_SKIP_ALERT, getBoolean(Encryptor.getString(context,propertyNames[RMA_SKIP_ALERT_INDEX])));
		preferences.put(RMA_PREV_SUCCESS_LOGIN_DATE, new Date(getLong(Encryptor.getString(context,propertyNames[RMA_PREV_SUCCESS_LOGIN_DATE_INDEX])).longValue()));
		preferences.put(RMA_NUM_LOGINS, getLong(Encryptor.getString(context,propertyNames[RMA_NUM_LOGINS_INDEX])));
		preferences.put(COACH_HNB_OVERVIEW, getBoolean(Encryptor.getString(context,propertyNames[COACH_HNB_OVERVIEW_INDEX])));
		preferences.put(COACH_HNB_ICON, getBoolean(Encryptor.getString(context,propertyNames[COACH_HNB_ICON_INDEX])));
		preferences.put(COACH_HNB_TABS, getBoolean(Encryptor.getString(context,propertyNames[COACH_HNB_TABS_INDEX])));
	}

	/**
	 * Returns false for null. Boolean.parseBoolean is true only for "true" in any letter case, so
	 * any other text also gives false.
	 */
	private static boolean getBoolean(String name) {
		return name == null ? false : Boolean.parseBoolean(name);
	}

	/**
	 * Returns 0 for null, but non-numeric text throws NumberFormatException.
	 */
	private static Integer getInteger(String name) {
		return name == null ? 0 : Integer.parseInt(name);
	}

	/**
	 * Returns 0 for null, but non-numeric text throws NumberFormatException.
	 */
	private static Long getLong(String name) {
		return name == null ? 0l : Long.parseLong(name);
	}

	/**
	 * Reads a cached flag and treats a missing key as false. The cast assumes the key was stored
	 * as a Boolean.
	 */
	private static boolean readBooleanPref(String name) {
		synchronized (preferences) {
			Object obj = preferences.get(name);
			return obj == null ? false : ((Boolean)obj).booleanValue();
		}
	}

	/**
	 * Sets the last date the Mint data was updated on this device
	 */
	public static void setLastUpdateDate(Context context,Date lastUpdateDate) {
		// The cache is updated before storage, so readers see the new date even if persisting it
		// throws. The date is stored as its millisecond count in decimal.
		synchronized (preferences) {
			preferences.put(LUD, lastUpdateDate);
		}
		Encryptor.putString(context, propertyNames[LAST_UPDATED_DATE_INDEX], String.valueOf(lastUpdateDate.getTime()));
	}

	/**
	 * Returns the last date the Mint data was updated on this device
	 */
	public static Date getLastUpdateDate(Context context) {
		synchronized (preferences) {
			return (Date) preferences.get(LUD);
		}
	}

	/**
	 * Sets the widget type last used on this device
	 */
	public static void setWidgetType(Context context, String widgetType) {
		synchronized (preferences) {
			preferences.put(WTY, widgetType);
		}
		Encryptor.putString(context, propertyNames[WIDGET_TYPE_INDEX], widgetType);
	}

	/**
	 * Returns the widget type last used on this device
	 */
	public static String getWidgetType(Context context) {
		synchronized (preferences) {
			return (String) preferences.get(WTY);
		}
	}

	/**
	 * Sets the version of the Mint app that was run most recently
	 */
	public static void setCurrentVersion(Context context, String currentVersion) {
		synchronized (preferences) {
			preferences.put(CURRENT_VERSION, currentVersion);
		}
		Encryptor.putString(context, propertyNames[CURRENT_VERSION_INDEX], currentVersion);
	}

	/**
	 * Returns the version of the Mint app that was run most recently
	 */
	public static String getCurrentVersion(Context context) {
		synchronized (preferences) {
			return (String) preferences.get(CURRENT_VERSION);
		}
	}


	/**
	 * Sets whether auto refresh is enabled
	 */
	public static void setAutoRefreshEnabled(Context context, boolean autoRefresh) {
		synchronized (preferences) {
			preferences.put(AUTO_REFRESH, autoRefresh);
		}
		Encryptor.putString(context, propertyNames[AUTO_REFRESH_ENABLED_INDEX], String.valueOf(autoRefresh));
		// Uses the same broadcast action as setNotificationsEnabled, so receivers cannot tell the
		// two changes apart from the action alone.
		Intent autoRefreshChanged = new Intent("com.lorlemex.notification.ACTION_ENABLED");
		context.sendBroadcast(autoRefreshChanged);
	}

	/**
	 * Indicates whether auto refresh is enabled
	 */
	public static boolean isAutoRefreshEnabled(Context context) {
		return readBooleanPref(AUTO_REFRESH);
	}


	/**
	 * Sets access to the widget area enabled; for user-level preference
	 */
	public static void setWidgetAccessEnabled(Context context, boolean widgetAccessEnabled) {
		synchronized (preferences) {
			preferences.put(WAE, widgetAccessEnabled);
		}
		Encryptor.putString(context, propertyNames[WIDGET_ACCESS_ENABLED_INDEX], String.valueOf(widgetAccessEnabled));
		Intent widgetChanged = new Intent("com.lorlemex.broadcast.widget_access");
		// Sent through the App instance rather than the passed context, and then followed by a
		// MintService.notifyChange call.
		App.getInstance().sendBroadcast(widgetChanged);
		// notify subscribers that widget access changed
		MintService.notifyChange(context, "com.lorlemex.core.widget.widgetaccesschanged");
	}

	/**
	 * Indicates whether widget access is enabled
	 */
	public static boolean isWidgetAccessEnabled(Context context) {
		return readBooleanPref(WAE);
	}

	/**
	 * Sets notifications enabled for the user
	 */
	public static void setNotificationsEnabled(Context context, boolean notificationsEnabled) {
		synchronized (preferences) {
			preferences.put(NTFE, notificationsEnabled);
		}
		Encryptor.putString(context, propertyNames[NOTIFICATIONS_ENABLED_INDEX], String.valueOf(notificationsEnabled));
		Intent notificationChanged = new Intent("com.lorlemex.notification.ACTION_ENABLED");
		context.sendBroadcast(notificationChanged);
	}

	/**
	 * Indicates whether notifications are enabled for the user
	 */
	public static boolean isNotificationsEnabled(Context context) {
		return readBooleanPref(NTFE);
	}

	/**
	 * Sets whether the user's passcode feature is enabled
	 */
	public static void setPasscodeEnabled(Context context, boolean passcodeEnabled) {
		synchronized (preferences) {
			preferences.put(PCE, passcodeEnabled);
		}
		Encryptor.putString(context, propertyNames[PASSCODE_ENABLED_INDEX], String.valueOf(passcodeEnabled));
	}

	/**
	 * Indicates whether the user's passcode feature is enabled
	 */
	public static boolean isPasscodeEnabled(Context context) {
		return readBooleanPref(PCE);
	}

	/**
	 * Sets the passcode the user has set up
	 */
	public static void setPasscode(Context context, String passcode) {
		synchronized (preferences) {
			preferences.put(PCD, passcode);
		}
		Encryptor.putString(context, propertyNames[PASSCODE_INDEX], passcode);
	}

	/**
	 * Gets the passcode the user set up
	 */
	public static String getPasscode(Context context) {
		synchronized (preferences) {
			return (String) preferences.get(PCD);
		}
	}

	/**
	 * Sets whether the user wants to be reminded of a version update
	 */
	public static void setShouldRemindOfUpdate(Context context, boolean remindOfVersionUpdate) {
		synchronized (preferences) {
			preferences.put(RVU, remindOfVersionUpdate);
		}
		Encryptor.putString(context, propertyNames[REMIND_VERSION_UPDATE_INDEX], String.valueOf(remindOfVersionUpdate));
	}

	/**
	 * Indicates whether the user wants to be reminded of a version update
	 */
	public static boolean shouldRemindOfVersionUpdate(Context context) {
		return readBooleanPref(RVU);
	}

	/**
	 * Sets the version whose update the user wishes to ignore
	 * @param ignoreVersionUpdate The version of the upcoming version the user wishes to ignore
	 */
	public static void setIgnoreVersionUpdate(Context context, String ignoreVersionUpdate) {
		synchronized (preferences) {
			preferences.put(IUV, ignoreVersionUpdate);
		}
		Encryptor.putString(context, propertyNames[IGNORE_VERSION_UPDATE_INDEX], ignoreVersionUpdate);
	}

	/**
	 * Returns the upcoming version whose update the user wishes to ignore
	 * Returns an empty string if the user does not wish to ignore any.
	 */
	public static String getIgnoreVersionUpdate(Context context) {
		String reply = null;
		synchronized (preferences) {
			reply = (String) preferences.get(IUV);
		}
		// Turns a missing or null entry into an empty string, so callers can compare without a
		// null check.
		return reply == null ? "" : reply;
	}

	/**
	 * Sets the last response status from the server
	 * @param responseStatus The last response status from the server
	 */
	public static void setResponseStatus(Context context, Integer responseStatus) {
		synchronized (preferences) {
			preferences.put(RSTAT, responseStatus);
		}
		Encryptor.putString(context, propertyNames[RESPONSE_STATUS_INDEX], String.valueOf(responseStatus));
	}

	/**
	 * Returns the last response status from the server
	 */
	public static Integer getResponseStatus(Context context) {
		synchronized (preferences) {
			return (Integer) preferences.get(RSTAT);
		}
	}

	/**
	 * Sets the user id
	 * @param userId user's id
	 */
	public static void setUserId(Context context, Long userId) {
		synchronized (preferences) {
			preferences.put(USER_ID, userId);
		}
		Encryptor.putString(context, propertyNames[USERID_INDEX], String.valueOf(userId));
	}

	/**
	 * Returns the cached id, which is 0 when no id was stored at the last load.
	 */
	public static Long getUserId(Context context) {
		synchronized (preferences) {
			return (Long) preferences.get(USER_ID);
		}
	}

	/**
	 * Sets the stored token
	 */
	public static void setToken(Context context, String token) {
		synchronized (preferences) {
			preferences.put(TOKEN, token);
		}
		// Null removes the stored entry instead of writing it, because encryptString cannot
		// encrypt null. The cache still ends up holding null.
		if (token == null) {
			Encryptor.removeKey(context, propertyNames[TOKEN_INDEX]);
		} else {
			Encryptor.putString(context, propertyNames[TOKEN_INDEX], token);
		}
	}

	/**
	 * get stored token
	 * @return token
	 */
	public static String getToken(Context context) {
		synchronized (preferences) {
			return (String) preferences.get(TOKEN);
		}
	}

	/**
	 * Sets the stored guid
	 */
	public static void setGuid(Context context, String guid) {
		synchronized (preferences) {
			preferences.put(GUID, guid);
		}
		Encryptor.putString(context, propertyNames[GUID_INDEX], guid);
	}

	/**
	 * get stored guid
	 * @return guid
	 */
	public static String getGuid(Context context) {
		synchronized (preferences) {
			return (String) preferences.get(GUID);
		}
	}

	/**
	 * Sets the earliest contiguous transaction date
	 */
	public static void setEarliestContiguousTransactionDate(Context context, String earliestTxnDate) {
		synchronized (preferences) {
			preferences.put(ECTD, earliestTxnDate);
		}
		Encryptor.putString(context, propertyNames[ECTD_INDEX], earliestTxnDate);
	}

	/**
	 * Returns the earliest contiguous transaction date
	 */
	public static String getEarliestContiguousTransactionDate(Context context) {
		synchronized (preferences) {
			return (String) preferences.get(ECTD);
		}
	}


	/**
	 * Sets the manual payment type details
	 */
	public static void setManualPaymentTypeDetails(Context context, String manualPaymentTypeDetails) {
		synchronized (preferences) {
			preferences.put(MTD, manualPaymentTypeDetails);
		}
		Encryptor.putString(context, propertyNames[MANUAL_TRANSACTION_INDEX], manualPaymentTypeDetails);
	}

	/**
	 * Returns the manual payment type details
	 */
	public static String getManualPaymentTypeDetails(Context context) {
		synchronized (preferences) {
			return (String) preferences.get(MTD);
		}
	}

	/**
	 * Sets whether the coach balance bar has been viewed
	 */
	public static void setCoachBalanceBarShown(Context context, boolean shown) {
		synchronized (preferences) {
			preferences.put(COACH_BALANCE_BAR, shown);
		}
		Encryptor.putString(context, propertyNames[COACH_BALANCE_BAR_INDEX], String.valueOf(shown));
	}

	/**
	 * Indicates whether the coach balance bar has been viewed
	 */
	public static boolean getCoachBalanceBarShown(Context context) {
		// DEBUG_COACHES forces false so that the coach is shown again on every check.
		return DEBUG_COACHES ? false : readBooleanPref(COACH_BALANCE_BAR);
	}  

	/**
	 * Sets whether the HnB overview coach has been viewed
	 */
	public static void setCoachHnbOverviewShown(Context context, boolean shown) {
		synchronized (preferences) {
			preferences.put(COACH_HNB_OVERVIEW, shown);
		}
		Encryptor.putString(context, propertyNames[COACH_HNB_OVERVIEW_INDEX], String.valueOf(shown));
	}

	/**
	 * Indicates whether the HnB overview coach has been viewed
	 */
	public static boolean getCoachHnbOverviewShown(Context context) {
		return DEBUG_COACHES ? false : readBooleanPref(COACH_HNB_OVERVIEW);
	}

	/**
	 * Sets whether the HnB icon coach has been viewed
	 */
	public static void setCoachHnbIconShown(Context context, boolean shown) {
		synchronized (preferences) {
			preferences.put(COACH_HNB_ICON, shown);
		}
		Encryptor.putString(context, propertyNames[COACH_HNB_ICON_INDEX], String.valueOf(shown));
	}

	/**
	 * Indicates whether the HnB icon coach has been viewed
	 */
	public static boolean getCoachHnbIconShown(Context context) {
		return DEBUG_COACHES ? false : readBooleanPref(COACH_HNB_ICON);
	}

	/**
	 * Sets whether the HnB tabs coach has been viewed
	 */
	public static void setCoachHnbTabsShown(Context context, boolean shown) {
		synchronized (preferences) {
			preferences.put(COACH_HNB_TABS, shown);
		}
		Encryptor.putString(context, propertyNames[COACH_HNB_TABS_INDEX], String.valueOf(shown));
	}

	/**
	 * Indicates whether the HnB tabs coach has been viewed
	 */
	public static boolean getCoachHnbTabsShown(Context context) {
		return DEBUG_COACHES ? false : readBooleanPref(COACH_HNB_TABS);
	}

	/**
	 * Parses a JSON object whose names are account ids and whose values are "true" or "false",
	 * such as {"42":"true"}, into {42L=true}. null gives an empty map. If parsing fails, for
	 * example on a non-numeric name, the failure is logged and the entries read before it are
	 * kept.
	 */
	@SuppressWarnings("unchecked")
	private static Object getTransactionListAvailableDefault(String temp) {
		HashMap<Long,Boolean> reply = new HashMap<Long, Boolean>();
		if (temp != null) {
			try {
				JSONObject obj = new JSONObject(temp);
				Iterator<String> iter = obj.keys();
				while (iter.hasNext()) {
					String key = iter.next();
					String vlue = obj.getString(key);
					reply.put(Long.parseLong(key), Boolean.parseBoolean(vlue));
				}
			} catch (Exception e) {
				Log.e(MintConstants.TAG,"JSON parsing exception");
			}
		}
		return reply;
	}

	/**
	 * Indicates whether the transaction call can be made
	 */
	@SuppressWarnings("unchecked")
	public static boolean isTxnListAvailableDefault(Context context, long accountId) {
		synchronized (preferences) {
			boolean reply = false;
			// An account that is missing from the map counts as false.
			HashMap<Long,Boolean> map = (HashMap<Long, Boolean>) preferences.get(TLA);
			if (map != null) {
				Object obj = map.get(accountId);
				if (obj != null) {
					reply = (Boolean) obj;
				}
			}
			return reply;
		}
	}

	/**
	 * Sets whether the transaction call can be made
	 */
	@SuppressWarnings("unchecked")
	public static void setTxnListAvailableDefault(Context context, long accountId, boolean value) {
		// Updates the cached map first, creating it if needed, and then merges the change into the
		// stored JSON.
		synchronized (preferences) {
			HashMap<Long,Boolean> map = (HashMap<Long, Boolean>) preferences.get(TLA);
			if (map == null) {
				map = new HashMap<Long, Boolean>();
			}
			map.put(accountId,value);
			preferences.put(TLA, map);
		}
		// Reads storage again rather than serialising the cache, so entries stored on disk but
		// absent from the cache are kept. This read is outside the try, so its RuntimeException is
		// not caught here.
		String temp = Encryptor.getString(context, propertyNames[TRANLIST_INDEX]);
		try {
			HashMap<String,String> map = new HashMap<String, String>();
			if (temp != null) {
				JSONObject obj = new JSONObject(temp);
				Iterator<String> iter = obj.keys();
				while (iter.hasNext()) {
					String key = iter.next();
					String vlue = obj.getString(key);
					map.put(key,vlue);
				}
			}
			// Gson writes a HashMap of strings as a JSON object such as {"42":"true"}, which is
			// the format that getTransactionListAvailableDefault parses.
			Gson gson = new Gson();
			map.put(String.valueOf(accountId), String.valueOf(value));
			String value2 = gson.toJson(map);
			Encryptor.putString(context, propertyNames[TRANLIST_INDEX], value2);
		} catch (Exception e) {
			Log.e(MintConstants.TAG,"JSON parsing exception");
		}
	}

	/**
	 * Stored as decimal text and read back with getLong when the cache loads.
	 */
	public static void setLastUpdateTime(Context context, long lastUpdateTime) {
		synchronized (preferences) {
			preferences.put(LAST_UPDATE_TIME, lastUpdateTime);
		}
		Encryptor.putString(context, propertyNames[LAST_UPDATED_TIME_INDEX], String.valueOf(lastUpdateTime));
	}

	/**
	 * Unboxes the cached Long. populatePrefsCache always puts a Long here, 0 when nothing was
	 * stored.
	 */
	public static long getLastUpdateTime(Context context) {
		synchronized (preferences) {
			return (Long) preferences.get(LAST_UPDATE_TIME);
		}
	}

	/**
	 * Returns the cached object, which is the exact Cookie passed to setPodCookie until the next
	 * reload rebuilds it as a BasicClientCookie.
	 */
	public static Cookie getPodCookie(Context context) {
		synchronized (preferences) {
			return (Cookie) preferences.get(POD_COOKIE);
		}
	}

	/**
	 * Only name, value, expiry date, path and domain are copied to JsonCookie, so no other cookie
	 * attributes survive a reload. A null cookie throws after the cache already holds null.
	 */
	public static void setPodCookie(Context context, Cookie cookie) {
		synchronized (preferences) {
			preferences.put(POD_COOKIE, cookie);
		}
		JsonCookie jc = new JsonCookie();
		jc.setName(cookie.getName());
		jc.setValue(cookie.getValue());
		jc.setExpiryDate(cookie.getExpiryDate());
		jc.setPath(cookie.getPath());
		jc.setDomain(cookie.getDomain());
		Gson gson = new Gson();
		String input = gson.toJson(jc);
		Encryptor.putString(context, propertyNames[COOKIE_INDEX], input);
	}

	/**
	 * Stored as Gson JSON and read back by the private getIncrementalStatus(String).
	 */
	public static void setIncrementalStatus(Context context, IncrementalStatus syncStatus) {
		synchronized (preferences) {
			preferences.put(INC_STATUS, syncStatus);
		}
		Gson gson = new Gson();
		String json = gson.toJson(syncStatus);
		Encryptor.putString(context, propertyNames[INC_STATUS_INDEX], json);
	}

	/**
	 * The cache keeps the key with a null value, and the encrypted entry is deleted.
	 */
	public static void removeIncrementalStatus(Context context) {
		synchronized (preferences) {
			preferences.put(INC_STATUS, null);
		}
		Encryptor.removeKey(context, propertyNames[INC_STATUS_INDEX]);
	}

	/**
	 * Never returns null: when nothing is cached it returns a new IncrementalStatus, which is not
	 * saved to the cache or to storage.
	 */
	public static IncrementalStatus getIncrementalStatus(Context context) {
		IncrementalStatus incStatus;
		synchronized (preferences) {
			incStatus = (IncrementalStatus) preferences.get(INC_STATUS);
		}
		if (incStatus == null) {
			incStatus = new IncrementalStatus();
		}
		return incStatus;
	}

	/**
	 * Decodes the JSON written by setIncrementalStatus; null input gives null.
	 */
	private static IncrementalStatus getIncrementalStatus(String temp) {
		IncrementalStatus status;
		if (temp == null) {
			status = null;
		} else {
			Gson gson = new Gson();
			status = gson.fromJson(temp, IncrementalStatus.class);
		}
		return status;
	}

	/**
	 * Rebuilds a BasicClientCookie from the five fields kept by setPodCookie; null input gives
	 * null.
	 */
	private static Cookie getPodCookie(String temp) {
		BasicClientCookie reply;
		if (temp == null) {
			reply = null;
		} else {
			Gson gson = new Gson();
			JsonCookie jc = gson.fromJson(temp, JsonCookie.class);
			// Name and value go through the constructor, and the other three fields are set one by
			// one.
			reply = new BasicClientCookie(jc.getName(), jc.getValue());
			reply.setExpiryDate(jc.getExpiryDate());
			reply.setPath(jc.getPath());
			reply.setDomain(jc.getDomain());
		}
		return reply;
	}

	/**
	 * Stored as "true" or "false" and read through readBooleanPref.
	 */
	public static void setPreviewEnabled(Context context, boolean previewEnabled) {
		synchronized (preferences) {
			preferences.put(PREVIEW, previewEnabled);
		}
		Encryptor.putString(context, propertyNames[PREVIEW_INDEX], String.valueOf(previewEnabled));
	}

	public static boolean isPreviewEnabled(Context context) {
		return readBooleanPref(PREVIEW);
	}

	/**
	 * Sets the initializing of category
	 */
	public static void setCategoryInitializeValue(Context context, int categoryInitializeValue) {
		synchronized (preferences) {
			preferences.put(CATEGORY_INIT, categoryInitializeValue);
		}
		Encryptor.putString(context, propertyNames[CATEGORY_INITIALIZED_INDEX], String.valueOf(categoryInitializeValue));
	}

	/**
	 * Returns the initializing of category 
	 */
	public static Integer getCategoryInitializeValue(Context context) {
		synchronized (preferences) {
			return (Integer) preferences.get(CATEGORY_INIT);
		}
	}

	/**
	 * Stored and returned as plain text with no conversion.
	 */
	public static void setQdtSync(Context context, String qdtSync) {
		synchronized (preferences) {
			preferences.put(QDT_SYNC, qdtSync);
		}
		Encryptor.putString(context, propertyNames[QDT_SYNC_INDEX], qdtSync);
	}

	public static String getQdtSync(Context context) {
		synchronized (preferences) {
			return (String) preferences.get(QDT_SYNC);
		}
	}

	/*
	 * Reads the value directly from storage, bypassing the cache
	 */
	public static Long getLastCategoryUpdateTime(Application app) {
		// Bypasses the cache, so this sees what is on disk. Java picks this overload over the
		// Context one whenever the argument's static type is Application.
		String temp = Encryptor.getString(app.getApplicationContext(), propertyNames[LAST_CATEGORY_UPDATE_TIME_INDEX]);
		if(temp == null) {
			return 0L;
		}
		return Long.parseLong(temp);
	}

	/**
	 * Stored as decimal text. getLong reads it back, and 0 is used when nothing was stored.
	 */
	public static void setLastCategoryUpdateTime(Context context, Long lastUpdateTime) {
		synchronized (preferences) {
			preferences.put(CATEGORY_LUT, lastUpdateTime);
		}
		Encryptor.putString(context, propertyNames[LAST_CATEGORY_UPDATE_TIME_INDEX], String.valueOf(lastUpdateTime));
	}

	/**
	 * Returns the cached value, which is 0 when nothing was stored at the last load.
	 */
	public static Long getLastCategoryUpdateTime(Context context) {
		synchronized (preferences) {
			return (Long) preferences.get(CATEGORY_LUT);
		}
	}

	/**
	 * Acts only when the cached entitlement differs from the new one, and then saves the new
	 * value.
	 */
	public static void checkEntitlementChange(Context context, boolean nowEntitled) {
		boolean wasEntitled = getEntitlement(context);
		if (wasEntitled != nowEntitled) {
			// The data is cleared only on a change to entitled and only if the cache already has
			// this key. populatePrefsCache always puts the key, so after a completed load only the
			// direction of the change decides.
			boolean clearData = nowEntitled && (preferences.containsKey(MINT_HB_ENTITLEMENT) == true);
			setEntitlement(context, nowEntitled);
			MintUtils.setClearAllData(clearData);
		}
	}

	/**
	 * Stored as "true" or "false"; a missing entry reads as false.
	 */
	public static void setEntitlement(Context context, boolean entitlement) {
		synchronized (preferences) {
			preferences.put(MINT_HB_ENTITLEMENT, entitlement);
		} 
		Encryptor.putString(context, propertyNames[MINT_HB_ENTITLEMENTS_INDEX], String.valueOf(entitlement));
	}

	/**
	 * Reads the cached flag; false when the flag is missing.
	 */
	public static boolean getEntitlement(Context context) {
		return readBooleanPref(MINT_HB_ENTITLEMENT);
	}
	
	public static boolean isSkipRateAppAlert(Context context) {
		synchronized (preferences) {
			// Locking preferences again inside readBooleanPref is allowed, because Java monitors
			// are reentrant.
			return readBooleanPref(RMA_SKIP_ALERT);
		} 
	}
	
	public static void setSkipRateAppAlert(Context context, boolean skipAppRateAlert) {
		synchronized (preferences) {
			preferences.put(RMA_SKIP_ALERT, skipAppRateAlert);
		}
		Encryptor.putString(context, propertyNames[RMA_SKIP_ALERT_INDEX], String.valueOf(skipAppRateAlert));
	}
	
	/**
	 * Returns the cached count, which is 0 when nothing was stored at the last load.
	 */
	public static Long getNumberOfLogins(Context context) {
		synchronized (preferences) {
			return (Long) preferences.get(RMA_NUM_LOGINS);
		} 
	}
	
	public static void setNumberOfLogins(Context context, long numberOfLogins) {
		synchronized (preferences) {
			preferences.put(RMA_NUM_LOGINS, numberOfLogins);
		}
		Encryptor.putString(context, propertyNames[RMA_NUM_LOGINS_INDEX], String.valueOf(numberOfLogins));
	}
	
	/**
	 * Returns null when no configuration is cached; otherwise it returns the cached value as a
	 * string.
	 */
	public static String getRateMyAppConfig(Context context) {
		synchronized (preferences) {
			Object o = preferences.get(RMA_CONFIG);
			// Uses toString rather than a cast, so any non-null cached object gives a string.
			return (o == null) ? null : o.toString();
		} 
	}
	
	public static void setRateMyAppConfig(Context context, String rateMyAppConfig) {
		synchronized (preferences) {
			preferences.put(RMA_CONFIG, rateMyAppConfig);
		}
		Encryptor.putString(context, propertyNames[RATE_MY_APP_CONFIG_INDEX], rateMyAppConfig);
	}
	
	public static Date getPrevSuccessLoginDate(Context context) {
		synchronized (preferences) {
			return (Date) preferences.get(RMA_PREV_SUCCESS_LOGIN_DATE);
		} 
	}
	
	/**
	 * Stored as a millisecond count. A missing entry loads back as new Date(0) rather than null.
	 */
	public static void setPrevSuccessLoginDate(Context context, Date prevSuccessLoginDate) {
		synchronized (preferences) {
			preferences.put(RMA_PREV_SUCCESS_LOGIN_DATE, prevSuccessLoginDate);
		}
		Encryptor.putString(context, propertyNames[RMA_PREV_SUCCESS_LOGIN_DATE_INDEX], String.valueOf(prevSuccessLoginDate.getTime()));
	}

	public static void clearAllPrefs(Context context) {
		// These flags are read before the file is wiped, because the clear removes them from
		// storage. When DEBUG_COACHES is set, the coach values read here are false.
		boolean isToggleBalEduShown = getCoachBalanceBarShown(context);
		boolean isCoachHnbOverviewShown = getCoachHnbOverviewShown(context);
		boolean isCoachHnbIconShown = getCoachHnbIconShown(context);
		boolean isCoachHnbTabsShown = getCoachHnbTabsShown(context);
		boolean isSkipRateAppAlert = isSkipRateAppAlert(context);
		// Same file as Encryptor.getSharedPreferences, opened through the application context with
		// MODE_PRIVATE. clear removes every entry, encrypted or legacy.
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("com.lorlemex.sharedpreferences",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
		forceGetPreferences(); // must do this to eliminate the cached values
		// Written back after the reload, so the saved flags end up in both the fresh cache and
		// storage.
		setCoachBalanceBarShown(context, isToggleBalEduShown);
		setCoachHnbOverviewShown(context, isCoachHnbOverviewShown);
		setCoachHnbIconShown(context, isCoachHnbIconShown);
		setCoachHnbTabsShown(context, isCoachHnbTabsShown);
		setSkipRateAppAlert(context, isSkipRateAppAlert);
	}


	/**
	 * Clearing first is needed because getPreferences loads only into an empty map. The lock is
	 * held across both steps, so no reader sees a half-cleared cache.
	 */
	public static void forceGetPreferences() {
		synchronized (preferences) {
			preferences.clear();
			getPreferences();
		}
	}


	/**
	 * Loads the cache once; later calls do nothing while the map has entries. Any failure,
	 * including a decryption error or an unparsable number, logs the user out locally and leaves
	 * the cache holding whatever was loaded before the failure.
	 */
	public static void getPreferences() {
		try {
			synchronized (preferences) {
				if (preferences.isEmpty()) {
					populatePrefsCache();
					
					if (getLastUpdateTime(context) == 0) {
					}
				}
			}
		} catch(Throwable t) {
			// Uses the static context captured at class load, because this can run during class
			// initialisation, before any caller context exists.
			UserService.logoutUserLocally(context);
			if(t instanceof BadPaddingException)
				Log.e(MintConstants.TAG, "Bad Padding Exception");
			Log.d(MintConstants.TAG, "Exception while initializing shared properties");
		}
	}
}
