package com.intuit.intuitappshelllib.perfmon

import com.intuit.appshellwidgetinterface.performance.PerformanceEvent
import com.intuit.appshellwidgetinterface.performance.PerformanceMetric
import com.intuit.appshellwidgetinterface.widget.IWidget
import com.intuit.intuitappshelllib.AppShell
import java.util.Date

/**
 * Times the shell's steps ([PerfEventName]), per widget, while AppShell's perf tracking is on.
 * Each finished step goes to the shell sandbox's performance delegate as a [PerformanceMetric]
 * named after the step, with the widget's id and version and any performance data the web
 * widget reported meanwhile.
 */
class PerfMonModule {

    private val startTimes = mutableMapOf<String, Date>()
    private val webPerformanceData = mutableMapOf<String, String>()

    @Synchronized
    fun start(name: PerfEventName, widget: IWidget?) {
        if (!AppShell.getInstance().isPerfTracking) return
        startTimes[key(name, widget)] = Date()
    }

    /**
     * A step that was never started is ignored.
     */
    @Synchronized
    fun end(name: PerfEventName, widget: IWidget?) {
        val start = startTimes.remove(key(name, widget)) ?: return
        val info = mutableMapOf<String, String>()
        widget?.let {
            info["widgetId"] = it.getWidgetId()
            info["widgetVersion"] = it.getWidgetVersion()
        }
        webPerformanceData.remove(widgetKey(widget))?.let { info["webPerformanceData"] = it }
        val event = PerformanceEvent(PerformanceMetric(name.name, start, Date()), info)
        AppShell.getInstance().appSandbox?.performanceDelegate?.sendMetrics(event)
    }

    /**
     * Keeps the web side's performance JSON for the widget (null: the web shell) until its next
     * step ends.
     */
    @Synchronized
    fun addWebPerformanceData(data: String?, widget: IWidget?) {
        if (data != null) webPerformanceData[widgetKey(widget)] = data
    }

    private fun widgetKey(widget: IWidget?) =
        if (widget == null) "" else widget.getWidgetId() + "@" + widget.getWidgetVersion()

    private fun key(name: PerfEventName, widget: IWidget?) = name.name + "#" + widgetKey(widget)
}
