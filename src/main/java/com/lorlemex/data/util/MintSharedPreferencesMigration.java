/*
 * Moves string preferences stored under legacy computed names to keys built from a fixed list of
 * short names, all within one editor transaction. A static block fills the legacy name table once,
 * at class load. migrate pairs entry i of the short-name list with entry i of that table and
 * passes both names through Encryptor.encryptString before using them. Each value is copied to its
 * new key and the old entry is removed, and commit writes all the changes together.
 */
package com.lorlemex.data.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.intuit.service.Log;

import java.text.DecimalFormat;

public class MintSharedPreferencesMigration {

    private static String[] previouslyObfuscatedKeys =
            new String[]{
                    "_lud",
                    "_curver",
                    "_wae",
                    "_ntfe",
                    "_usrname",
                    "_pce",
                    "_pcd",
                    "_rvu",
                    "_iuv",
                    "_uid",
                    "_tkn",
                    "_guid",
                    "_mtd",
                    "_mtacc",
                    "_bbal",
                    "_tla",
                    "_lut",
                    "_podc",
                    "_ins",
                    "_prev",
                    "_catinit",
                    "_qdt_sync",
                    "_categorylut",
                    "_minthbent",
                    "_ar",
                    "_rmaconfig",
                    "_rmaskipalert",
                    "_rmaprevsuccesslogindate",
                    "_rmanumlogins",
                    "_rmaconsecsuccesslogindays",
                    "_hnboverview",
                    "_hnbicon",
                    "_hnbtabs",
                    "_lastviewedbudgetfamily",
                    "_usermigratedtoiam",
                    "_forgotpwdenabled",
                    "_forgotpwdskipalert",
                    "_matcallinstall",
                    "_versionnumber",
                    "_oauthtoken"
            };

    /**
     * The table holds 50 names, more than the 40 short names, and migrate reads only as many as
     * the short-name list holds.
     */
    private static String[] propertyNames = new String[50];

    // Legacy property names derived from a sine sequence (step of pi / 100)
    static {
        DecimalFormat df = new DecimalFormat(".00000");
        for (int i = 0; i < propertyNames.length; i++) {
            // Each entry is the sine of (i + 1) steps, scaled by e and 1E8, then formatted with
            // exactly five decimals.
            double property = Math.sin((i + 1) * 0.031415926535897934) * Math.E * 1E8;
            propertyNames[i] = df.format(property);
        }
    }

    public static void migrate(Context context, SharedPreferences prefs) {
        Log.d(MintSharedPreferences.class.getSimpleName(), "migrating shared preferences.");
        SharedPreferences.Editor editor = prefs.edit();

        for (int i=0; i<previouslyObfuscatedKeys.length; i++) {
            // An absent legacy key reads as null, and that null is what gets written under the new
            // key.
            String value = prefs.getString(Encryptor.encryptString(context, propertyNames[i]), null);
            editor.putString(Encryptor.encryptString(context, previouslyObfuscatedKeys[i]), value);
            editor.remove(Encryptor.encryptString(context, propertyNames[i]));
        }
        // commit applies all the puts and removes in one synchronous write.
        editor.commit();
    }
}
