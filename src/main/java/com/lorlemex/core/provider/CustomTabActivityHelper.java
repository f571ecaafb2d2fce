package com.lorlemex.core.provider;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a link in a browser custom tab, or hands it to a fallback when no installed browser
 * supports custom tabs.
 */
public class CustomTabActivityHelper {

    /** Opens the link some other way when no custom tab can be shown. */
    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }

    /** With no custom-tab browser and no fallback, nothing opens. */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback) {
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
        } else {
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }
}
