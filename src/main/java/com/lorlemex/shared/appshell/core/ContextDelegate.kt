/*
 * Answers the widget sandbox's questions about the host app from an AppConfig and from stored
 * preferences. Server and host-app info copy AppConfig fields. Realm info is read from the private
 * REALM_DATA preferences on each call. User info and additional info are built from the stored
 * auth ID. The async variants complete their callback at once, on the caller's thread, and do
 * nothing when the callback is null.
 */
package com.lorlemex.shared.appshell.core

import android.content.Context
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate
import com.intuit.intuitappshelllib.config.AppConfig
import com.lorlemex.data.util.MintSharedPreferences

class ContextDelegate(
    val appConfig: AppConfig
) : IContextDelegate {
    override fun getServerInfo(): IContextDelegate.ServerInfo {
        return IContextDelegate.ServerInfo(appConfig.environmentType.name)
    }

    override fun getHostAppInfo(): IContextDelegate.HostAppInfo {
        return IContextDelegate.HostAppInfo(
            appConfig.appName, appConfig.appVersion, appConfig.appID,
            appConfig.appToken, appConfig.locale,"release","",
            appConfig.appID
        )
    }

    override fun getRealmInfo(): IContextDelegate.RealmInfo {
        val data =  appConfig.applicationContext.getSharedPreferences("REALM_DATA", Context.MODE_PRIVATE)

        // REALM_ID defaults to null while REALM_NAME has a non-null default, so only the ID can
        // come back null.
        val realmInfo = data.getString("REALM_ID",null)
        val realmName = data.getString("REALM_NAME","")
        return IContextDelegate.RealmInfo(realmName,realmInfo)
    }

    override fun getRealmInfoAsync(callback: ICompletionCallback<IContextDelegate.RealmInfo>?) {
        callback?.onSuccess(IContextDelegate.RealmInfo("",""))
    }

    override fun getUserInfo(): IContextDelegate.UserInfo? {
        val authId = MintSharedPreferences.getAuthId()
        // A null auth ID is turned into a non-null string, so a UserInfo object is always
        // returned; its second field is always null.
        return IContextDelegate.UserInfo(authId?.toString() ?:"",null)
    }

    override fun getUserInfoAsync(callback: ICompletionCallback<Any>?) {
        callback?.onSuccess(getUserInfo())
    }

    override fun getWidgetInfo(): IContextDelegate.WidgetInfo {
        return IContextDelegate.WidgetInfo("","")
    }

    override fun getAdditionalContextInfo(callback: ICompletionCallback<Map<String, Any>>?) {
        val authId = MintSharedPreferences.getAuthId()
        callback?.onSuccess(authId.let { mutableMapOf("authId" to it) })
    }

}
