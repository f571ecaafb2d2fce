/*
 * Records start and end timings for named performance events and sends each to two places: the
 * performance delegate of the shared AppShellManager's sandbox, when both exist, and TimingEvent.
 * start and end act only when the application context reports supports(100004), and a timing
 * closes only when end receives the same event string as the start. sendEvent skips that check and
 * reports one finished metric built from caller-supplied epoch milliseconds.
 */
package com.lorlemex.appshell.ext

import android.content.Context

import com.intuit.appshellwidgetinterface.performance.PerformanceEvent
import com.intuit.appshellwidgetinterface.performance.PerformanceMetric
import com.intuit.service.Log
import com.lorlemex.appshell.core.AppShellManager
import com.lorlemex.reports.TimingEvent
import com.nordeLio.ApplicationContext

import java.util.Date

object PerformanceLogger {

    val TAG = PerformanceLogger::class.simpleName

    object Screen {
        @JvmField var WELCOME: String = "welcome";
        @JvmField var PHONE_OVERVIEW: String = "phoneOverview"
    }

    object Event {
        const val APPLICATION_LAUNCH = "applicationLaunch"
        const val APP_SHELL_INITIALIZE = "appShellInitialize"
        const val CREATE_INSIGHT = "createInsight"
        const val CREATE_INSIGHT_TO_LOAD_WIDGET_CONTENT = "createInsightToLoadWidgetContent"
        const val CREATE_WIDGET = "createWidget"
        const val LOAD_WIDGET = "loadWidget"
        const val LOAD_WIDGET_CONTENT = "loadWidgetContent"
    }

    fun start(context: Context, event: String) {
        // The cast throws ClassCastException if the application object is not an
        // ApplicationContext.
        val appContext = context.applicationContext as ApplicationContext

        if (appContext.supports(100004)) {
            Log.d(TAG, "start: $event")

            // The safe-call chain skips the delegate when there is no sandbox or no delegate, but
            // TimingEvent still starts.
            AppShellManager.getInstance(context).sandbox?.performanceDelegate?.trackActionStart(event, Date())
            TimingEvent.startInteraction(event)
        }
    }

    fun end(context: Context, event: String) {
        val appContext = context.applicationContext as ApplicationContext

        if (appContext.supports(100004)) {
            Log.d(TAG, "end: $event")

            AppShellManager.getInstance(context).sandbox?.performanceDelegate?.trackActionEnd(event, Date())
            TimingEvent.endInteraction(event, context, null)
        }
    }

    fun sendEvent(context: Context, eventName: String, startTime: Long, endTime: Long) {
        // Both times are epoch milliseconds turned into Date values, so startTime 1000 and endTime
        // 1250 describe a 250 ms span.
        val performanceEvent = PerformanceEvent(PerformanceMetric(eventName, Date(startTime), Date(endTime)), null).apply {
            additionalInfo = mapOf()
        }

        AppShellManager.getInstance(context).sandbox?.performanceDelegate?.sendMetrics(performanceEvent)
    }
}
