package com.intuit.intuitappshelllib

import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.utils.BaseMetricUtils
import com.intuit.intuitappshelllib.WebApp.WebAppConfig
import com.intuit.intuitappshelllib.hydration.WebSessionConfig
import com.intuit.intuitappshelllib.hydration.WebShellConfig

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

    /**
     * Names a web session in metric names: "WebShell" is the web shell type or the web app name,
     * "Hydration" the hydration strategy.
     */
    fun getWebConfigAndHydrationNames(config: WebSessionConfig): MutableMap<String, String> {
        val webConfig = config.webConfig
        val webName = when (webConfig) {
            is WebShellConfig -> webConfig.webShellType?.name
            is WebAppConfig -> webConfig.webAppName
            else -> null
        }
        return mutableMapOf(
            "WebShell" to (webName ?: ""),
            "Hydration" to (config.hydrationConfig?.hydrationStrategy?.name ?: "")
        )
    }
}
