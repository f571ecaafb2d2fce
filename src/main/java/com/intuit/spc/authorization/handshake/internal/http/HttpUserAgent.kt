/*
 * Builds the HTTP User-Agent string from this library's package name, a fixed library version, the
 * host app's package name, version name and version code, and the Android SDK level. initialize
 * stores the application context, and text reads it once, lazily, on first access. So initialize
 * must run before text is first read, or the null-context placeholders stay in the string for the
 * rest of the process. generateText can also be called directly with any context.
 */
package com.intuit.spc.authorization.handshake.internal.http

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.Logger

internal object HttpUserAgent {
    private var applicationContext: Context? = null

    fun initialize(applicationContext: Context) {
        this.applicationContext = applicationContext
    }

    private fun getVersionCode(packageInfo: PackageInfo): Long = PackageInfoCompat.getLongVersionCode(packageInfo)

    /**
     * The lazy delegate computes the string only once, so later initialize calls do not change it.
     */
    val text: String by lazy { generateText(applicationContext) }

    fun generateText(androidContext: Context?): String {
        val applicationPackageName: String? = AuthorizationClient::class.java.`package`?.name
        val androidSdkVersion = Build.VERSION.SDK_INT
        var applicationName: String
        var applicationVersionName: String
        var applicationVersionCode: Long
        if (androidContext == null) {
            applicationName = "Unknown AppName(Context=null)"
            Logger.getInstance().logError("androidContext is null")
            applicationVersionName = "0"
            applicationVersionCode = 0
        } else {
            try {
                val packageManager = androidContext.packageManager
                val packageInfo = packageManager.getPackageInfo(androidContext.packageName, 0)
                applicationName = androidContext.packageName
                // versionName can be null, so the string falls back to "Unknown".
                applicationVersionName = packageInfo.versionName ?: "Unknown"
                applicationVersionCode = getVersionCode(packageInfo)
            } catch (e: PackageManager.NameNotFoundException) {
                applicationName = "Unknown AppName(PackageManager error=${e.message})"
                applicationVersionName = "0"
                applicationVersionCode = 0
                Logger.getInstance().logError("$applicationName. Detail:$e")
            }
        }
        // For example, package com.example.app with version 1.2, code 12 on SDK 33 gives
        // ".../6.6.0 com.example.app/1.2 (12) Android/33". A missing library package prints as
        // "null".
        return "$applicationPackageName/6.6.0 $applicationName/$applicationVersionName (${applicationVersionCode}) Android/${androidSdkVersion}"
    }
}
