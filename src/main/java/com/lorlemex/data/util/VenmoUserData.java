/*
 * Keeps Venmo session and profile values in one private SharedPreferences file, passing both the
 * entry name and the value through Encryptor.encryptString before writing and decrypting values on
 * read. putString and getString are the single-entry path, and putLong and getLong layer numbers
 * on top as decimal text. fillFromJSON writes a whole login response through a single editor, and
 * clearAllPrefs empties the file. An entry written here is found again only if encryptString
 * returns the same text for the same name each time.
 */
package com.lorlemex.data.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User data store
 * Keys and values are stored encrypted
 */
public class VenmoUserData {
    /**
     * Serialises getString and putString, and therefore putLong, so only one read or write of an
     * entry runs at a time.
     */
    private static final Object LOCK = new Object();

    private static SharedPreferences getSharedPreferences() {
        return App.getInstance().getSharedPreferences("com.lorlemex.venmo.data", Context.MODE_PRIVATE);
    }

    public static String getString(String strName) {
        synchronized (LOCK) {
            final SharedPreferences prefs = getSharedPreferences();
            // The name is encrypted before the lookup because entries are stored under encrypted
            // names; a missing entry returns null without calling decryptString.
            String encrtStrName = Encryptor.encryptString(strName);
            final String encrStr = prefs.getString(encrtStrName, null);
            String value = null;
            if (encrStr != null) {
                value = Encryptor.decryptString(encrStr);
            }
            return value;
        }
    }

    public static void putString(String strName, String str) {
        synchronized (LOCK) {
            final String encrtStrName = Encryptor.encryptString(strName);
            final String encrtStr = Encryptor.encryptString(str);
            final SharedPreferences prefs = getSharedPreferences();
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString(encrtStrName, encrtStr);
            // commit writes synchronously while LOCK is held, so a getString that runs after this
            // returns sees the new value.
            editor.commit();
        }
    }

    public static Long getLong(final String strName) {
        // parses the given string itself; a missing (null) value yields 0
        if(strName == null) {
            return 0L;
        } else {
            // A non-numeric string makes Long.parseLong throw NumberFormatException; for example
            // "42" returns 42, and the result is boxed.
            return Long.parseLong(strName);
        }
    }


    public static void putLong(final String strName, final long n) {
        // would be nice to not convert to and from strings :(
        String val = Long.toString(n);

        // For example 3300000 is stored as the encrypted text "3300000", read back with getString
        // and turned into a number with getLong.
        putString(strName, val);
    }



    public static void fillFromJSON(final JSONObject jsonObject) throws JSONException {
        final SharedPreferences prefs = getSharedPreferences();
        // All writes go through this one editor and are committed together at the end, so a
        // JSONException partway through leaves the stored data as it was.
        final SharedPreferences.Editor editor = prefs.edit();
        if (jsonObject.has("access_token")) {
            String encrtStrName = Encryptor.encryptString("_venmoaccesstoken");
            String encrVal = Encryptor.encryptString((jsonObject.getString("access_token")));
            editor.putString(encrtStrName, encrVal);
        }
        if (jsonObject.has("balance")) {
            String encrtStrName = Encryptor.encryptString("_venmobalance");
            // balance is read as a double and stored as its Double.toString text, so 12.5 is kept
            // as "12.5".
            String encrVal = Encryptor.encryptString(Double.toString(jsonObject.getDouble("balance")));
            editor.putString(encrtStrName, encrVal);
        }
        if (jsonObject.has("expires_in")) {
            String expires = jsonObject.getString("expires_in");
            // Unlike the refresh parser, no five-minute margin is taken here: expires_in "3600"
            // stores now plus 3,600,000 ms.
            final long expiresInSeconds = Long.parseLong(expires);
            final long expiryTime = System.currentTimeMillis()
                    + (expiresInSeconds * DateUtils.SECOND_IN_MILLIS);
            String encrtStrName = Encryptor.encryptString("venmoexpiresin");
            String encrVal = Encryptor.encryptString(Long.toString(expiryTime));
            editor.putString(encrtStrName, encrVal);
        }
        if (jsonObject.has("refresh_token")) {
            String encrtStrName = Encryptor.encryptString("_venmorefreshtoken");
            String encrVal = Encryptor.encryptString(jsonObject.getString("refresh_token"));
            editor.putString(encrtStrName, encrVal);
        }
        // getJSONObject throws JSONException when "user" is absent, so a response without it
        // writes nothing, including the token fields already put on the editor.
        JSONObject userObj = jsonObject.getJSONObject("user");
        if (userObj.has("username")) {
            String encrtStrName = Encryptor.encryptString("_venmousername");
            String encrVal = Encryptor.encryptString(userObj.getString("username"));
            editor.putString(encrtStrName, encrVal);
        }
        if (userObj.has("first_name")) {
            String encrtStrName = Encryptor.encryptString("_venmofirstname");
            String encrVal = Encryptor.encryptString(userObj.getString("first_name"));
            editor.putString(encrtStrName, encrVal);
        }
        if (userObj.has("last_name")) {
            String encrtStrName = Encryptor.encryptString("_venmolastname");
            String encrVal = Encryptor.encryptString(userObj.getString("last_name"));
            editor.putString(encrtStrName, encrVal);
        }
        if (userObj.has("display_name")) {
            String encrtStrName = Encryptor.encryptString("_venmodisplayname");
            String encrVal = Encryptor.encryptString(userObj.getString("display_name"));
            editor.putString(encrtStrName, encrVal);
        }
        if (userObj.has("friends_count")) {
            String encrtStrName = Encryptor.encryptString("_venmofriendscount");
            String encrVal = Encryptor.encryptString(Integer.toString(userObj.getInt("friends_count")));
            editor.putString(encrtStrName, encrVal);
        }
        if (userObj.has("email")) {
            String encrtStrName = Encryptor.encryptString("_venmoemail");
            String encrVal = Encryptor.encryptString(userObj.getString("email"));
            editor.putString(encrtStrName, encrVal);
        }
        if (userObj.has("phone")) {
            String encrtStrName = Encryptor.encryptString("_venmophone");
            String encrVal = Encryptor.encryptString(userObj.getString("phone"));
            editor.putString(encrtStrName, encrVal);
        }
        if (userObj.has("about")) {
            String encrtStrName = Encryptor.encryptString("_venmoabout");
            String encrVal = Encryptor.encryptString(userObj.getString("about"));
            editor.putString(encrtStrName, encrVal);
        }
        if (userObj.has("profile_picture_url")) {
            String encrtStrName = Encryptor.encryptString("_venmopfpicurl");
            String encrVal = Encryptor.encryptString((userObj.getString("profile_picture_url")));
            editor.putString(encrtStrName, encrVal);
        }
        if (userObj.has("id")) {
            // The id and the expiry are stored under names without the leading underscore the
            // other fields use, and readers must use the same spelling.
            String encrtStrName = Encryptor.encryptString("venmoid");
            String encrVal = Encryptor.encryptString(userObj.getString("id"));
            editor.putString(encrtStrName, encrVal);
        }
        if (userObj.has("date_joined")) {
            String encrtStrName = Encryptor.encryptString("_venmodatejoined");
            String encrVal = Encryptor.encryptString(userObj.getString("date_joined"));
            editor.putString(encrtStrName, encrVal);
        }
        editor.commit();
    }

    public static void clearAllPrefs() {
        // Uses the same file name as getSharedPreferences, so clearing removes every entry, tokens
        // and profile alike.
        final SharedPreferences prefs =
                App.getInstance().getSharedPreferences("com.lorlemex.venmo.data",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.clear();
        edit.commit();
    }

}
