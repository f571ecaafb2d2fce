/*
 * Routes shell analytics through whatever analytics delegate the current AppShell sandbox exposes,
 * and defines the shell lifecycle and widget event names as string constants for callers to pass
 * as event names. Both entry points look up the sandbox on every call, so a delegate that is
 * installed or swapped later is picked up at once.
 */
package com.intuit.intuitappshelllib.util

import com.intuit.appshellwidgetinterface.Analytics.StandardEvent
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.intuitappshelllib.AppShell

object AnalyticsHelper {

    const val APPSHELL_INITIALIZED = "IntuitAppShell.initialized"

    const val APPSHELL_UNINITIALIZED = "IntuitAppShell.uninitialized"

    const val LOAD_WIDGET_SUCCESS = "IntuitAppShell.loadWidgetSuccess"

    const val LOAD_WIDGET_FAILED = "IntuitAppShell.loadWidgetFailed"

    const val CREATE_WIDGET_SUCCESS = "IntuitAppShell.createWidgetSuccess"

    const val CREATE_WIDGET_FAILED = "IntuitAppShell.createWidgetFailed"

    const val PRELOAD_WIDGET_SUCCESS = "IntuitAppShell.preloadWidgetSuccess"

    const val PRELOAD_WIDGET_FAILED = "IntuitAppShell.preloadWidgetFailed"

    const val PRELOAD_WEBSESSION_SUCCESS = "IntuitAppShell.preloadWebSessionSuccess"

    const val PRELOAD_WEBSESSION_FAILED = "IntuitAppShell.preloadWebSessionFailed"

    const val HYDRATE_WEBSESSION_SUCCESS = "IntuitAppShell.hydrateWebSessionSuccess"

    const val HYDRATE_WEBSESSION_FAILED = "IntuitAppShell.hydrateWebSessionFailed"


    /**
     * If appSandbox is not an ISandbox, or it has no analyticsDelegate, the safe cast and safe
     * calls make the event drop silently with no error.
     */
    fun trackEvent(eventName: String, eventData: Map<String, Any>?, context: Map<String, Any>?) {
        (AppShell.getInstance().appSandbox as? ISandbox)?.analyticsDelegate?.trackEvent(
            eventName,
            eventData,
            context
        )
    }

    /**
     * Same lookup as trackEvent, but it forwards a typed StandardEvent instead of a name and data
     * map.
     */
    fun track(event: StandardEvent, context: Map<String, Any>?) {
        (AppShell.getInstance().appSandbox as? ISandbox)?.analyticsDelegate?.track(event, context)
    }
}
