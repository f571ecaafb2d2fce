package com.dorrotro.android.client.utils;

/**
 * SDK-wide settings of the app. The signature set here replaces the app's own one in the
 * messages the SDK signs; null goes back to the app's own one.
 */
public class AppUtils {
    private static String signature;

    public static void setSignature(String appSignature) {
        signature = appSignature;
    }
}
