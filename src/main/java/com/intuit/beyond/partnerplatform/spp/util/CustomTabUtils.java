/*
 * Opens links in a Chrome Custom Tab styled with the app's primary color and a white secondary
 * toolbar. The two colors and the tab builder are created lazily and cached in static fields. The
 * context passed on the first call therefore fixes the colors for the rest of the process. Every
 * call reuses and reconfigures the same builder before building an intent.
 */
package com.intuit.beyond.partnerplatform.spp.util;

import android.content.Context;
import android.net.Uri;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.intuit.beyond.partnerplatform.spp.R;

import org.apache.commons.lang3.StringUtils;

public class CustomTabUtils {

    private static Integer toolbarColor;
    private static Integer secondaryToolbarColor;

    private static CustomTabsIntent.Builder builder;

    public static int getToolbarColor(Context context) {
        if (CustomTabUtils.toolbarColor == null) {
            CustomTabUtils.toolbarColor = ContextCompat.getColor(context.getApplicationContext(), R.color.color_primary);
        }
        return CustomTabUtils.toolbarColor;
    }

    public static int getSecondaryToolbarColor(Context context) {
        if (CustomTabUtils.secondaryToolbarColor == null) {
            CustomTabUtils.secondaryToolbarColor = ContextCompat.getColor(context, android.R.color.white);
        }
        return CustomTabUtils.secondaryToolbarColor;
    }

    public static CustomTabsIntent.Builder getBuilder() {
        if (CustomTabUtils.builder == null) {
            CustomTabUtils.builder = new CustomTabsIntent.Builder();
        }
        return CustomTabUtils.builder;
    }

    /**
     * Each call resets the color and title options on the shared builder, so settings from an
     * earlier call are overwritten before build().
     */
    private static CustomTabsIntent getCustomTabsIntent(Context context) {
        getBuilder().setToolbarColor(getToolbarColor(context));
        getBuilder().setShowTitle(true);
        getBuilder().setSecondaryToolbarColor(getSecondaryToolbarColor(context));

        return getBuilder().build();
    }

    /**
     * An empty or null URL opens nothing; the method returns true in either case.
     */
    public static boolean onClickLink(Context context, String linkUrl) {
        if (!StringUtils.isEmpty(linkUrl)) {
            CustomTabsIntent customTabsIntent = CustomTabUtils.getCustomTabsIntent(context);
            customTabsIntent.launchUrl(context, Uri.parse(linkUrl));
        }
        return true;
    }
}
