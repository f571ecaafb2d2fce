package com.intuit.appshellwidgetinterface.widget

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.callbacks.IErrorCallback
import com.intuit.appshellwidgetinterface.callbacks.IPreloadWidgetListener
import com.intuit.appshellwidgetinterface.callbacks.IPrepareToUnloadCallback
import com.intuit.appshellwidgetinterface.callbacks.IWidgetReleaseCallback
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.sandbox.IUIDelegate

/**
 * A widget as its host sees it: initialized with a sandbox, preloaded, loaded into an activity,
 * then asked whether it may unload, unloaded and released.
 */
interface IWidget {

    fun getWidgetId(): String

    fun getWidgetVersion(): String

    val sandbox: ISandbox

    /**
     * The performance delegate of the widget's sandbox.
     */
    var performanceDelegate: IPerformanceDelegate?
        get() = sandbox.performanceDelegate
        set(value) {
            sandbox.performanceDelegate = value
        }

    fun initialize(applicationContext: Context, sandbox: ISandbox)

    /**
     * The id and version that the widget's analytics and logs carry.
     */
    fun getTrackingContext(): Map<String, Any> =
        mapOf("widgetId" to getWidgetId(), "widgetVersion" to getWidgetVersion())

    fun getView(): View

    fun preload(callback: IPreloadWidgetListener?)

    fun load(
        activity: AppCompatActivity?,
        initialProperties: WidgetLoadInitialProperties?,
        uidelegate: IUIDelegate?,
        callback: ICompletionCallback<Any>?
    )

    fun prepareToUnload(callback: IPrepareToUnloadCallback?)

    fun unload(callback: IErrorCallback?)

    fun release(callback: IWidgetReleaseCallback?)
}
