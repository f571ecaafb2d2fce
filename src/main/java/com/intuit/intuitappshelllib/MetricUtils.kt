package com.intuit.intuitappshelllib

import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.utils.BaseMetricUtils

/**
 * The shell's performance timers: BaseMetricUtils' timers, published through the shell's own
 * sandbox unless another one is given.
 */
object MetricUtils {

    fun startPerformanceTimer(eventName: String) {
        BaseMetricUtils.startPerformanceTimer(eventName)
    }

    @JvmOverloads
    fun endPerformanceTimer(
        eventName: String,
        info: MutableMap<String, String>? = mutableMapOf(),
        sandbox: ISandbox? = AppShell.getInstance().appSandbox
    ) {
        BaseMetricUtils.endPerformanceTimer(eventName, info, sandbox)
    }

    @JvmOverloads
    fun endPerformanceTimerWithPublishAndLog(
        eventName: String,
        info: MutableMap<String, String>? = mutableMapOf(),
        sandbox: ISandbox? = AppShell.getInstance().appSandbox
    ) {
        BaseMetricUtils.endPerformanceTimerWithPublishAndLog(eventName, info, sandbox)
    }
}
