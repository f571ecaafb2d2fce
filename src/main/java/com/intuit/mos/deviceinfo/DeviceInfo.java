package com.intuit.mos.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Facts about the device the app runs on, for analytics payloads.
 */
public class DeviceInfo {

    public static String osName() {
        return "Android";
    }

    public static String osVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String manufacturerName() {
        return Build.MANUFACTURER;
    }

    public static String modelName() {
        return Build.MODEL;
    }

    /**
     * The name of the mobile network operator, or an empty string when there is none.
     */
    public static String carrierNetworkName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String userLocale() {
        return Locale.getDefault().toString();
    }
}
