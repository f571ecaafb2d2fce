/*
 * Reuses the base activity's onCreate, back handling and loading indicator, but replaces load for
 * widgets whose view is a HydratedWebView. The create-then-load sequence is timed with
 * PerformanceLogger: a createWidget span, then a loadWidget span, and then a loadWidgetContent
 * span is started. On success the activity registers with the widget-event, action and
 * custom-logging delegates instead of the analytics one. Both failure paths go through the
 * overridable onWidgetFailed, and unload removes this class's listeners before the base teardown.
 */
package com.lorlemex.core.appshell

import android.widget.LinearLayout
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.callbacks.IWidgetCallback
import com.intuit.appshellwidgetinterface.sandbox.IActionDelegate
import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate
import com.intuit.appshellwidgetinterface.sandbox.IUIDelegate
import com.intuit.appshellwidgetinterface.widget.IWidget
import com.intuit.appshellwidgetinterface.widget.WidgetElement
import com.intuit.intuitappshelllib.hydration.HydratedWebView
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.appshell.core.ActionDelegate
import com.lorlemex.shared.appshell.core.AppShellManager
import com.lorlemex.shared.appshell.core.AppShellManager.LifeSpanType
import com.lorlemex.shared.appshell.core.CustomLoggingDelegate
import com.lorlemex.shared.appshell.core.WidgetEventDelegate
import com.lorlemex.shared.appshell.ext.PerformanceLogger

abstract class AppShellWebViewActivity : AppShellReactRootViewActivity(), IActionDelegate, ILoggingDelegate {

    /**
     * super.load is not called, so the base flow never runs here; the base onCreate still calls
     * this method after the layout is set.
     */
    override fun load() {
        // Ended only in createWidget's onSuccess; on the failure paths this class ends neither
        // this span nor loadWidget.
        PerformanceLogger.start(this, "createWidget")
        Reporter.getInstance(this)
            .reportEvent(
                Event("AppShellWidgetLoadLifeTime")
                    .addProp("widgetVersion", getWidgetId() + "@" + getWidgetVersion())
                    .addProp("startTime", AppShellManager.getInstance(this).getLifeSpan(LifeSpanType.START_TIME))
            )
        AppShellManager.getInstance(this).createWidget(getWidgetId(), getWidgetVersion(),
            object : IWidgetCallback {

                override fun onSuccess(iWidget: IWidget) {

                    PerformanceLogger.end(this@AppShellWebViewActivity, "createWidget")
                    PerformanceLogger.start(this@AppShellWebViewActivity, "loadWidget")

                    // Stored before loading so that unload can release it even if loadWidget
                    // fails.
                    appshellWidget = iWidget

                    AppShellManager.getInstance(this@AppShellWebViewActivity).loadWidget(
                        this@AppShellWebViewActivity,
                        getInitialWidgetProps(),
                        iWidget,
                        object : IUIDelegate {
                            // Same rule as the base class: only the first cancel element is
                            // recorded, and that drives onBackPressed.
                            override fun displayWidgetElements(s: String?, elements: Array<WidgetElement>, map: Map<String, Any>?, callback: ICompletionCallback<Any>?) {
                                for (element in elements) {
                                    if (element.isCancelElement) {
                                        widgetShouldHandleBack = true
                                        mBackElement = element
                                        break
                                    }
                                }
                            }
                        },
                        object : ICompletionCallback<Any> {
                            override fun onSuccess(widget: Any) {
                                hideLoadingIndicator()

                                (widget as HydratedWebView).layoutParams =
                                    LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT
                                    )
                                findViewById<LinearLayout>(R.id.container).addView(widget)

                                // Listens on WidgetEventDelegate, ActionDelegate and
                                // CustomLoggingDelegate, but not on AnalyticsDelegate, which the
                                // base unload still removes.
                                WidgetEventDelegate.getInstance()
                                    .addListener(this@AppShellWebViewActivity)
                                ActionDelegate.getInstance()
                                    .addListener(this@AppShellWebViewActivity)
                                CustomLoggingDelegate.getInstance()
                                    .addListener(this@AppShellWebViewActivity)

                                Reporter.getInstance(this@AppShellWebViewActivity)
                                    .reportEvent(
                                        Event("AppShellWidgetLoadLifeTime")
                                            .addProp("widgetVersion", getWidgetId() + "@" + getWidgetVersion())
                                            .addProp("endTime", AppShellManager.getInstance(this@AppShellWebViewActivity).getLifeSpan(LifeSpanType.END_TIME))
                                            .addProp("elapsedMs", AppShellManager.getInstance(this@AppShellWebViewActivity).getLifeSpan(LifeSpanType.ELAPSED_TIME))
                                            .addProp("status", "success")
                                    )

                                PerformanceLogger.end(this@AppShellWebViewActivity, "loadWidget")
                                // loadWidgetContent is started once the view is attached; nothing
                                // in this class ends it.
                                PerformanceLogger.start(this@AppShellWebViewActivity, "loadWidgetContent")
                            }

                            override fun onFailure(appShellError: AppShellError?) {
                                Log.d(AppShellManager.TAG, "Error in loadWidget=$appShellError")

                                // Load failure and create failure share one handler, so both
                                // produce the same indicator hiding and failure event.
                                onWidgetFailed()
                            }
                        }
                    )
                }

                override fun onFailure(appShellError: AppShellError) {
                    Log.d(AppShellManager.TAG, "Error in createWidget=$appShellError")

                    onWidgetFailed()
                }
            })
    }

    /**
     * An override that skips super loses both the indicator hiding and the failure event.
     */
    protected open fun onWidgetFailed() {
        hideLoadingIndicator()

        Reporter.getInstance(this@AppShellWebViewActivity)
            .reportEvent(
                Event("AppShellWidgetLoadLifeTime")
                    .addProp("widgetVersion", getWidgetId() + "@" + getWidgetVersion())
                    .addProp("endTime", AppShellManager.getInstance(this@AppShellWebViewActivity).getLifeSpan(LifeSpanType.END_TIME))
                    .addProp("elapsedMs", AppShellManager.getInstance(this@AppShellWebViewActivity).getLifeSpan(LifeSpanType.ELAPSED_TIME))
                    .addProp("status", "failure")
            )
    }

    override fun unload() {
        WidgetEventDelegate.getInstance().removeListener(this)
        ActionDelegate.getInstance().removeListener(this)
        CustomLoggingDelegate.getInstance().removeListener(this)

        // The base unload removes the WidgetEventDelegate listener a second time, then removes
        // AnalyticsDelegate, unloads the widget, clears the container and nulls the fields, so it
        // must stay after the listener removal.
        super.unload()
    }

}
