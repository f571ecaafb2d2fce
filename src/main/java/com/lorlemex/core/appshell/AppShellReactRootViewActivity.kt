/*
 * Hosts an app-shell widget in an Android activity whose view is a React root view. onCreate runs
 * preLoad, inflates the container layout, then calls load, which reports a start event and asks
 * AppShellManager to create the widget and then load it, each step answering through callbacks.
 * When loading succeeds, the view is added to the container, the activity registers with the
 * widget-event and analytics delegates, and a success event is sent; every failure hides the
 * indicator and sends a failure event. A UI delegate records the widget's cancel element so
 * onBackPressed can hand the press to the widget, and onDestroy calls unload to undo registration
 * and clear the container.
 */
package com.lorlemex.core.appshell

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.facebook.react.ReactRootView
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.callbacks.IErrorCallback
import com.intuit.appshellwidgetinterface.callbacks.IWidgetCallback
import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate
import com.intuit.appshellwidgetinterface.sandbox.IUIDelegate
import com.intuit.appshellwidgetinterface.sandbox.IWidgetEventDelegate
import com.intuit.appshellwidgetinterface.widget.IWidget
import com.intuit.appshellwidgetinterface.widget.WidgetElement
import com.intuit.service.Log
import com.intuit.uicomponents.IDSLoadingIndicatorShort
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseActivity
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.appshell.core.AnalyticsDelegate
import com.lorlemex.shared.appshell.core.AppShellManager
import com.lorlemex.shared.appshell.core.AppShellManager.LifeSpanType
import com.lorlemex.shared.appshell.core.IAppShellManager
import com.lorlemex.shared.appshell.core.WidgetEventDelegate

abstract class AppShellReactRootViewActivity : MintBaseActivity(), IAnalyticsDelegate, IWidgetEventDelegate, IAppShellManager {

    /**
     * Set when createWidget succeeds and before loadWidget runs, so unload can release the widget
     * even if loading fails; it stays null if creation fails, and unload sets it back to null.
     */
    protected var appshellWidget: IWidget? = null

    protected var mBackElement: WidgetElement? = null
    /**
     * Becomes true once displayWidgetElements sees a cancel element, and nothing here sets it back
     * to false; unload nulls appshellWidget, so the check in onBackPressed keeps a leftover true
     * from routing the press.
     */
    protected var widgetShouldHandleBack: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        preLoad()
        // Must run before load, because load's callbacks look up R.id.container and R.id.indicator
        // with findViewById.
        setContentView(R.layout.appshell_widget_container)
        load()
    }

    override fun load() {
        // The start event's widgetVersion joins id and version with "@"; for an id "w" and version
        // "3" it reads "w@3", matching the end events so they can be paired.
        Reporter.getInstance(this)
            .reportEvent(
                Event("AppShellWidgetLoadLifeTime")
                    .addProp("widgetVersion", getWidgetId() + "@" + getWidgetVersion())
                    .addProp("startTime", AppShellManager.getInstance(this).getLifeSpan(LifeSpanType.START_TIME))
            )
        // createWidget answers through the callback: onSuccess goes on to loadWidget, and
        // onFailure ends the sequence with a failure report.
        AppShellManager.getInstance(this).createWidget(getWidgetId(), getWidgetVersion(),
            object : IWidgetCallback {

                override fun onSuccess(iWidget: IWidget) {
                    appshellWidget = iWidget

                    AppShellManager.getInstance(this@AppShellReactRootViewActivity).loadWidget(
                        this@AppShellReactRootViewActivity,
                        getInitialWidgetProps(),
                        iWidget,
                        object : IUIDelegate {
                            // Scans the elements in order and keeps only the first cancel element;
                            // if none is present, both fields keep their previous values. The
                            // other arguments are ignored and the completion callback is not
                            // invoked.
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

                                (widget as ReactRootView).layoutParams =
                                    LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT
                                    )
                                findViewById<LinearLayout>(R.id.container).addView(widget)

                                // Listeners are registered only after the view is attached, so a
                                // failed load never registers them; unload removes them in either
                                // case.
                                WidgetEventDelegate.getInstance()
                                    .addListener(this@AppShellReactRootViewActivity)
                                AnalyticsDelegate.getInstance()
                                    .addListener(this@AppShellReactRootViewActivity)

                                // End time and elapsed milliseconds are read from AppShellManager
                                // when the event is built, under the same widgetVersion key as the
                                // start event.
                                Reporter.getInstance(this@AppShellReactRootViewActivity)
                                    .reportEvent(
                                        Event("AppShellWidgetLoadLifeTime")
                                            .addProp("widgetVersion", getWidgetId() + "@" + getWidgetVersion())
                                            .addProp("endTime", AppShellManager.getInstance(this@AppShellReactRootViewActivity).getLifeSpan(LifeSpanType.END_TIME))
                                            .addProp("elapsedMs", AppShellManager.getInstance(this@AppShellReactRootViewActivity).getLifeSpan(LifeSpanType.ELAPSED_TIME))
                                            .addProp("status", "success")
                                    )
                            }

                            // appshellWidget stays set after a load failure, so back presses can
                            // still be routed if a cancel element was recorded.
                            override fun onFailure(appShellError: AppShellError?) {
                                Log.d(AppShellManager.TAG, "Error in loadWidget=$appShellError")

                                hideLoadingIndicator()
                                Reporter.getInstance(this@AppShellReactRootViewActivity)
                                    .reportEvent(
                                        Event("AppShellWidgetLoadLifeTime")
                                            .addProp("widgetVersion", getWidgetId() + "@" + getWidgetVersion())
                                            .addProp("endTime", AppShellManager.getInstance(this@AppShellReactRootViewActivity).getLifeSpan(LifeSpanType.END_TIME))
                                            .addProp("elapsedMs", AppShellManager.getInstance(this@AppShellReactRootViewActivity).getLifeSpan(LifeSpanType.ELAPSED_TIME))
                                            .addProp("status", "failure")
                                    )
                            }
                        }
                    )
                }

                // Creation failed, so appshellWidget stays null and back presses fall through to
                // the default behaviour.
                override fun onFailure(appShellError: AppShellError) {
                    Log.d(AppShellManager.TAG, "Error in createWidget=$appShellError")

                    hideLoadingIndicator()
                    Reporter.getInstance(this@AppShellReactRootViewActivity)
                        .reportEvent(
                            Event("AppShellWidgetLoadLifeTime")
                                .addProp("widgetVersion", getWidgetId() + "@" + getWidgetVersion())
                                .addProp("endTime", AppShellManager.getInstance(this@AppShellReactRootViewActivity).getLifeSpan(LifeSpanType.END_TIME))
                                .addProp("elapsedMs", AppShellManager.getInstance(this@AppShellReactRootViewActivity).getLifeSpan(LifeSpanType.ELAPSED_TIME))
                                .addProp("status", "failure")
                        )
                }
            })
    }

    /**
     * Listeners are removed before the widget is unloaded and its view is dropped from the
     * container; when creation failed, unloadWidget receives null.
     */
    override fun unload() {
        WidgetEventDelegate.getInstance().removeListener(this)
        AnalyticsDelegate.getInstance().removeListener(this)
        AppShellManager.getInstance(this).unloadWidget(appshellWidget)
        findViewById<LinearLayout>(R.id.container).removeAllViews()

        appshellWidget = null
        mBackElement = null
    }

    override fun onBackPressed() {
        // Both the widget and a recorded cancel element are needed. The press then goes to the
        // element's actionDelegate, and the default back runs only if errorOccurred gets a
        // non-null error; a null element or delegate makes the safe calls skip, so the press is
        // consumed.
        if (appshellWidget != null && widgetShouldHandleBack) {
            mBackElement?.actionDelegate?.handleWidgetUIElementAction(
                mBackElement,
                object : IErrorCallback {
                    override fun errorOccurred(appShellError: AppShellError?) {
                        if (appShellError != null) {
                            // perform default action in case of error only
                            super@AppShellReactRootViewActivity.onBackPressed()
                        }
                    }
                }
            )
        } else {
            // default Android behavior
            super.onBackPressed()
        }
    }

    /**
     * Hides the indicator at once and also on global layout passes. The listener stays
     * registered, so every later layout pass sets GONE again.
     */
    fun hideLoadingIndicator() {
        findViewById<IDSLoadingIndicatorShort>(R.id.indicator).visibility = View.GONE
        findViewById<IDSLoadingIndicatorShort>(R.id.indicator)
            .viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The indicator is looked up by id again on each layout pass instead of being
                    // captured once.
                    findViewById<IDSLoadingIndicatorShort>(R.id.indicator).visibility = View.GONE
                }
            })
    }

    /// Android Lifecycle
    override fun onDestroy() {
        super.onDestroy()

        // unload runs on every destroy, including after a failed load, and it still uses
        // findViewById on the container after super.onDestroy.
        unload()
    }
}
