/*
 * Base activity that hosts a widget in a hydrated web view. load asks AppShellManager to create
 * the widget, then to load it, and on success puts the returned view into the container layout.
 * Each stage is bracketed by PerformanceLogger start and end calls. An AppShellWidgetLoadLifeTime
 * event is reported first with a start time and later with end time, elapsed time and status. The
 * UI delegate scans displayed elements for a cancel element that takes over back handling. After a
 * successful load the activity registers itself with three delegate singletons, and unload removes
 * it from all three before the superclass unload runs.
 */
package com.lorlemex.core.appshell

import android.view.View
import android.view.ViewGroup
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
import com.intuit.uicomponents.IDSLoadingIndicatorShort
import com.lorlemex.appshell.core.ActionDelegate
import com.lorlemex.appshell.core.AppShellManager
import com.lorlemex.appshell.core.LoggingDelegate
import com.lorlemex.appshell.core.WidgetEventDelegate
import com.lorlemex.appshell.ext.PerformanceLogger
import com.lorlemex.core.R
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

abstract class AppShellHydratedWebViewActivity : AppShellReactRootViewActivity(), IActionDelegate, ILoggingDelegate {

    /**
     * Timing chain: createWidget starts here and ends in the create success callback, which starts
     * loadWidget. loadWidget ends in the load success callback, which then starts
     * loadWidgetContent, and that timer is not ended in this class.
     */
    override fun load() {
        PerformanceLogger.start(this, PerformanceLogger.Event.CREATE_WIDGET)
        val reporter = Reporter.getInstance(this)
        var event = Event("AppShellWidgetLoadLifeTime")
            .addProp("widgetVersion", getWidgetId() + "@" + getWidgetVersion())
            .addProp("startTime", AppShellManager.getInstance(this).getLifeSpan(AppShellManager.LifeSpanType.START_TIME))
        reporter.reportEvent(event)
        AppShellManager.getInstance(this).createWidget(this.getWidgetId(), this.getWidgetVersion(), object: IWidgetCallback {
            override fun onSuccess(iWidget: IWidget) {
                PerformanceLogger.end(this@AppShellHydratedWebViewActivity, PerformanceLogger.Event.CREATE_WIDGET)   // end createWidget
                PerformanceLogger.start(this@AppShellHydratedWebViewActivity, PerformanceLogger.Event.LOAD_WIDGET)      // start loadWidget

                // Keeps the created widget on the activity before loading starts, so it outlives
                // this callback.
                appshellWidget = iWidget
                AppShellManager.getInstance(this@AppShellHydratedWebViewActivity).loadWidget(
                    this@AppShellHydratedWebViewActivity,
                    this@AppShellHydratedWebViewActivity.getInitialWidgetProps(),
                    iWidget,
                    object: IUIDelegate{
                        // Stops at the first cancel element and makes the activity route back
                        // presses to it. If no element is a cancel element, widgetShouldHandleBack
                        // and mBackElement keep whatever values they already had.
                        override fun displayWidgetElements(id: String?, elements: Array<out WidgetElement>, props: MutableMap<String, Any>?, callback: ICompletionCallback<Any>?) {
                            for (widgetElement in elements) {
                                if (widgetElement.isCancelElement) {
                                    widgetShouldHandleBack = true
                                    mBackElement = widgetElement
                                    break
                                }
                            }
                        }
                    },
                    object: ICompletionCallback<Any>{
                        override fun onSuccess(widget: Any) {
                            // Hides the loading indicator first, as both failure paths also do.
                            // The cast below throws ClassCastException if the loader returns
                            // anything other than a HydratedWebView.
                            val indicator = findViewById<IDSLoadingIndicatorShort>(R.id.indicator)
                            indicator.visibility = View.GONE
                            // add widget to the view hierarchy
                            widget as HydratedWebView
                            // pin widget to top and bottom
                            widget.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            // MATCH_PARENT on both axes makes the web view fill the container. The
                            // earlier cast smart-casts widget, so these LinearLayout params apply
                            // to the view itself.
                            val container = findViewById<LinearLayout>(R.id.container)
                            // addView throws IllegalStateException if the view already has a
                            // parent.
                            container.addView(widget)

                            //register to receive events
                            // These three listeners are added only after the widget is shown, so a
                            // failed load registers none. unload removes the same three; once the
                            // activity is destroyed it has run, so none are added.
                            if (!isDestroyed) {
                                WidgetEventDelegate.getInstance().addListener(this@AppShellHydratedWebViewActivity)
                                ActionDelegate.getInstance().addListener(this@AppShellHydratedWebViewActivity)
                                LoggingDelegate.getInstance(this@AppShellHydratedWebViewActivity).addListener(this@AppShellHydratedWebViewActivity)
                            }

                            // The success event adds endTime, elapsedMs and status from
                            // AppShellManager's life-span values. Both failure paths send the same
                            // keys with STATUS_FAILURE.
                            val reporter = Reporter.getInstance(this@AppShellHydratedWebViewActivity)
                            val event = Event("AppShellWidgetLoadLifeTime")
                                .addProp("widgetVersion", this@AppShellHydratedWebViewActivity.getWidgetId() + "@" + this@AppShellHydratedWebViewActivity.getWidgetVersion())
                                .addProp("endTime", AppShellManager.getInstance(this@AppShellHydratedWebViewActivity).getLifeSpan(AppShellManager.LifeSpanType.END_TIME))
                                .addProp("elapsedMs", AppShellManager.getInstance(this@AppShellHydratedWebViewActivity).getLifeSpan(AppShellManager.LifeSpanType.ELAPSED_TIME))
                                .addProp("status", AppShellManager.STATUS_SUCCESS)
                            reporter.reportEvent(event)
                            // loadWidget ends after the event is reported, and loadWidgetContent
                            // starts right away, so its span begins once the view is in the
                            // hierarchy.
                            PerformanceLogger.end(this@AppShellHydratedWebViewActivity, PerformanceLogger.Event.LOAD_WIDGET)
                            PerformanceLogger.start(this@AppShellHydratedWebViewActivity, PerformanceLogger.Event.LOAD_WIDGET_CONTENT)      // start loadWidgetContent
                        }
                        // appShellError is nullable here, unlike in createWidget's failure
                        // callback, and the string template prints it as "null" in that case.
                        override fun onFailure(appShellError: AppShellError?) {
                            Log.d(AppShellManager.TAG, "Error in loadWidget=$appShellError")
                            val indicator = findViewById<IDSLoadingIndicatorShort>(R.id.indicator)
                            indicator.visibility = View.GONE
                            val reporter = Reporter.getInstance(this@AppShellHydratedWebViewActivity)
                            val event = Event("AppShellWidgetLoadLifeTime")
                                .addProp("widgetVersion", this@AppShellHydratedWebViewActivity.getWidgetId() + "@" + this@AppShellHydratedWebViewActivity.getWidgetVersion())
                                .addProp("endTime", AppShellManager.getInstance(this@AppShellHydratedWebViewActivity).getLifeSpan(AppShellManager.LifeSpanType.END_TIME))
                                .addProp("elapsedMs", AppShellManager.getInstance(this@AppShellHydratedWebViewActivity).getLifeSpan(AppShellManager.LifeSpanType.ELAPSED_TIME))
                                .addProp("status", AppShellManager.STATUS_FAILURE)
                            reporter.reportEvent(event)
                        }
                    }
                )

            }

            // Runs before any loadWidget call, so no view exists to remove. The indicator is
            // hidden and a failure event is reported, and the createWidget timer is left without
            // an end call.
            override fun onFailure(appShellError: AppShellError) {
                Log.d(AppShellManager.TAG, "Error in createWidget=$appShellError")
                val indicator = findViewById<IDSLoadingIndicatorShort>(R.id.indicator)
                indicator.visibility = View.GONE
                val reporter = Reporter.getInstance(this@AppShellHydratedWebViewActivity)
                val event = Event("AppShellWidgetLoadLifeTime")
                    .addProp("widgetVersion", getWidgetId() + "@" + getWidgetVersion())
                    .addProp("endTime", AppShellManager.getInstance(this@AppShellHydratedWebViewActivity).getLifeSpan(AppShellManager.LifeSpanType.END_TIME))
                    .addProp("elapsedMs", AppShellManager.getInstance(this@AppShellHydratedWebViewActivity).getLifeSpan(AppShellManager.LifeSpanType.ELAPSED_TIME))
                    .addProp("status", AppShellManager.STATUS_FAILURE)
                reporter.reportEvent(event)
            }
        })
    }

    /**
     * Listener removal runs before super.unload() and covers the same three delegates that load
     * registers with.
     */
    override fun unload() {
        WidgetEventDelegate.getInstance().removeListener(this)
        ActionDelegate.getInstance().removeListener(this)
        LoggingDelegate.getInstance(this).removeListener(this)
        super.unload()
    }

}
