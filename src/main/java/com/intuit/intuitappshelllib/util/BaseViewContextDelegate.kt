/*
 * Wraps another IContextDelegate and forwards each host, server, realm, user and
 * additional-context query to it unchanged, including the async callback forms. Widget info is the
 * one exception: it comes from the value given at construction, so several instances over one
 * delegate can each report a different widget.
 */
package com.intuit.intuitappshelllib.util

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate

class BaseViewContextDelegate(private val mIContextDelegate: IContextDelegate,
                              private val mWidgetInfo: IContextDelegate.WidgetInfo?)
    : IContextDelegate {

    override fun getHostAppInfo(): IContextDelegate.HostAppInfo? {
        return mIContextDelegate.hostAppInfo
    }

    override fun getServerInfo(): IContextDelegate.ServerInfo? {
        return mIContextDelegate.serverInfo
    }

    override fun getRealmInfo(): IContextDelegate.RealmInfo? {
        return mIContextDelegate.realmInfo
    }

    override fun getRealmInfoAsync(callback: ICompletionCallback<IContextDelegate.RealmInfo>) {
        mIContextDelegate.getRealmInfoAsync(callback)
    }

    override fun getAdditionalContextInfo(callback: ICompletionCallback<Map<String, Any>>) {
        mIContextDelegate.getAdditionalContextInfo(callback)
    }

    override fun getUserInfo() : IContextDelegate.UserInfo? {
        return mIContextDelegate.userInfo
    }

    override fun getUserInfoAsync(callback: ICompletionCallback<Any>) {
        mIContextDelegate.getUserInfoAsync(callback)
    }

    /**
     * The wrapped delegate's widget info is never consulted here; a null mWidgetInfo is returned
     * as null.
     */
    override fun getWidgetInfo(): IContextDelegate.WidgetInfo? {
        return mWidgetInfo
    }
}
