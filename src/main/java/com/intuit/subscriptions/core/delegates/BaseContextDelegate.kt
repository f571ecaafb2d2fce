/*
 * Wraps another IContextDelegate and passes host, server, realm, user and additional-context
 * requests to it unchanged, for both the plain getters and the callback-based async calls. Widget
 * info is the one exception: it comes from the value given at construction, not from the wrapped
 * delegate.
 */
package com.intuit.subscriptions.core.delegates

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate

/**
 * Base implementation of the IContextDelegate
 * @constructor
 * @param mIContextDelegate base context delegate
 * @param mWidgetInfo sdk widget info
 */
class BaseContextDelegate(
    mIContextDelegate: IContextDelegate,
    mWidgetInfo: IContextDelegate.WidgetInfo?
) : IContextDelegate {

    /**
     * This is a var, but this class only assigns it from the constructor. Each forwarded call
     * reads it at the time of the call.
     */
    private var mIContextDelegate: IContextDelegate = mIContextDelegate
    /**
     * This may be null. In that case getWidgetInfo returns null even if the wrapped delegate holds
     * widget info of its own.
     */
    private var mWidgetInfo: IContextDelegate.WidgetInfo? = mWidgetInfo

    override fun getHostAppInfo(): IContextDelegate.HostAppInfo? {
        return mIContextDelegate.hostAppInfo
    }

    override fun getServerInfo(): IContextDelegate.ServerInfo? {
        return mIContextDelegate.serverInfo
    }

    override fun getRealmInfo(): IContextDelegate.RealmInfo? {
        return mIContextDelegate.realmInfo
    }

    /**
     * The callback is passed straight through, so its thread and timing are whatever the wrapped
     * delegate uses.
     */
    override fun getRealmInfoAsync(callback: ICompletionCallback<IContextDelegate.RealmInfo?>) {
        mIContextDelegate.getRealmInfoAsync(callback)
    }

    override fun getAdditionalContextInfo(callback: ICompletionCallback<MutableMap<String, Any>>) {
        mIContextDelegate.getAdditionalContextInfo(callback)
    }

    override fun getUserInfo(): IContextDelegate.UserInfo? {
        return mIContextDelegate.userInfo
    }

    override fun getUserInfoAsync(callback: ICompletionCallback<Any?>) {
        mIContextDelegate.getUserInfoAsync(callback)
    }

    override fun getWidgetInfo(): IContextDelegate.WidgetInfo? {
        return mWidgetInfo
    }
}
