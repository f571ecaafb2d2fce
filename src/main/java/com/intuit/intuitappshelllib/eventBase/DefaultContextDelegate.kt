/*
 * Answers context questions from ConfigManager alone. Host-app and server info come from the app
 * config and environment. Realm, user and widget info are always null, and their async forms
 * report that null, or an empty map, as success rather than as failure.
 */
package com.intuit.intuitappshelllib.eventBase

import android.content.pm.ApplicationInfo
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.AbstractContextDelegate
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate
import com.intuit.intuitappshelllib.config.ConfigManager
import java.util.Locale

/**
 * Tells widgets about the host app (from the app config and its Context) and the server
 * environment. It knows no realm, user or widget, so those are null.
 */
class DefaultContextDelegate : AbstractContextDelegate() {

    override fun getHostAppInfo(): IContextDelegate.HostAppInfo? {
        // Without an app config the result is no host info at all, not a partial one.
        val appConfig = ConfigManager.appConfig ?: return null
        val context = appConfig.applicationContext
        val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        // The locale falls back from the configured one to the first system locale, then to the
        // JVM default; the build type comes from the installed app's debuggable flag.
        return IContextDelegate.HostAppInfo(
            appConfig.appName,
            appConfig.appVersion,
            appConfig.appID,
            appConfig.appToken,
            appConfig.locale ?: context.resources.configuration.locales[0] ?: Locale.getDefault(),
            if (debuggable) "debug" else "release",
            null,
            null
        )
    }

    override fun getServerInfo(): IContextDelegate.ServerInfo? =
        ConfigManager.appEnvironment?.let { IContextDelegate.ServerInfo(it.name) }

    /**
     * WebSession.hydrate reads this and, on null, passes an empty realm id to the hydration call.
     */
    override fun getRealmInfo(): IContextDelegate.RealmInfo? = null

    override fun getRealmInfoAsync(callback: ICompletionCallback<IContextDelegate.RealmInfo>) {
        callback.onSuccess(getRealmInfo())
    }

    override fun getUserInfo(): IContextDelegate.UserInfo? = null

    override fun getUserInfoAsync(callback: ICompletionCallback<Any>) {
        callback.onSuccess(getUserInfo())
    }

    override fun getWidgetInfo(): IContextDelegate.WidgetInfo? = null

    override fun getAdditionalContextInfo(callback: ICompletionCallback<Map<String, Any>>) {
        callback.onSuccess(emptyMap())
    }
}
