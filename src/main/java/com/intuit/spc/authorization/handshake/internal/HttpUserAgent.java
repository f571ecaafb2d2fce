/*
 * Builds the User-Agent string once per process from the SDK package name, library version, host
 * app package, version name, version code and Android API level. initialize creates the singleton;
 * getInstance returns it, and it returns null until initialize has run.
 */
package com.intuit.spc.authorization.handshake.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.intuit.spc.authorization.AuthorizationClient;

import java.util.Locale;

/**
 * Provides a value that may be used to populate the HTTP User-Agent header, describing
 * the SDK, the host application and the OS.
 */
public class HttpUserAgent {

    private static HttpUserAgent sHttpUserAgent;

    /**
     * Synchronized and idempotent: only the first call builds the text, so the context passed to
     * later calls is ignored.
     */
    public static synchronized void initialize(Context androidContext) {
        if (sHttpUserAgent != null) {
            return;
        }

        sHttpUserAgent = new HttpUserAgent(androidContext);
    }

    public static HttpUserAgent getInstance() {
        return sHttpUserAgent;
    }

    private String mText;

    private HttpUserAgent(Context androidContext) {

        mText = generateText(androidContext);
    }

    private String generateText(Context androidContext) {

        String sdkName = AuthorizationClient.class.getPackage().getName();
        String sdkVersion = LibraryVersion.getVersion();

        int appBuildNumber = 0;

        PackageInfo packageInfo = null;

        String appName = null, appVersion = "0", osName = "Android";
        int osVersion = Build.VERSION.SDK_INT;

        // Without a context, placeholder values are used, so the header is still produced with app
        // version 0 and build 0.
        if (androidContext == null) {
            appName = "Unknown AppName(Context=null)";
            appBuildNumber = 0;
            Logger.getInstance().logError("androidContext is null");
        } else {
            try {
                PackageManager packageManger = androidContext.getPackageManager();
                packageInfo = packageManger.getPackageInfo(androidContext.getPackageName(), 0);

                appName = androidContext.getPackageName();
                appVersion = packageInfo.versionName;
                appBuildNumber = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                appName = "Unknown AppName(PackageManager error=" + e.getMessage() + ")";
                appBuildNumber = 0;
                Logger.getInstance().logError(
                        appName + ". Detail:" + e.toString());
            }
        }

        // A sample result is "sdk.pkg/1.2 app.pkg/4.0 (27) Android/30", where 27 is the version
        // code and 30 is the API level.
        return String.format(Locale.US,
                "%s/%s %s/%s (%d) %s/%d",
                sdkName, sdkVersion,
                appName, appVersion, appBuildNumber,
                osName, osVersion);
    }

    public String getText() {
        return mText;
    }
}
