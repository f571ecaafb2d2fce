/*
 * Answers the app shell's context queries, taking host and server details from AppConfig and realm
 * details from the REALM_DATA preferences file. Widget, async realm and additional info return
 * empty values, and user info is null.
 */
package com.lorlemex.appshell.core

import android.content.Context
import android.content.SharedPreferences
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate
import com.intuit.intuitappshelllib.config.AppConfig

class ContextDelegate(val appConfig: AppConfig) : IContextDelegate {

    override fun getRealmInfoAsync(callback: ICompletionCallback<IContextDelegate.RealmInfo>?) {
        // Reports empty name and ID instead of the stored values that getRealmInfo returns.
        callback?.onSuccess(IContextDelegate.RealmInfo("",""))
    }


    override fun getHostAppInfo(): IContextDelegate.HostAppInfo {
       // Build type is fixed to "release", the next field is empty, and appID fills both the third
       // and final positions.
       return IContextDelegate.HostAppInfo(
                appConfig.appName,
                appConfig.appVersion,
                appConfig.appID,
                appConfig.appToken,
                appConfig.locale,
                "release",
                "",
                appConfig.appID)
    }

    override fun getRealmInfo(): IContextDelegate.RealmInfo {
        val realmInfo: SharedPreferences = appConfig.applicationContext
                .getSharedPreferences("REALM_DATA", Context.MODE_PRIVATE)
        // A missing REALM_ID stays null while a missing REALM_NAME becomes "", so with nothing
        // stored this returns RealmInfo("", null).
        val realmId = realmInfo.getString("REALM_ID", null)
        val realmName = realmInfo.getString("REALM_NAME", "")
        return IContextDelegate.RealmInfo(realmName, realmId)
    }

    override fun getServerInfo(): IContextDelegate.ServerInfo {
        // Passes the enum constant's name.
        return IContextDelegate.ServerInfo(appConfig.environmentType.name)
    }

    override fun getWidgetInfo(): IContextDelegate.WidgetInfo {
        return IContextDelegate.WidgetInfo("", "")
    }

    override fun getAdditionalContextInfo(callback: ICompletionCallback<Map<String, Any>>?) {
        callback?.onSuccess(mutableMapOf())
    }

    override fun getUserInfo(): IContextDelegate.UserInfo? {
        return null
    }

    override fun getUserInfoAsync(callback: ICompletionCallback<Any>?) {

    }

}
