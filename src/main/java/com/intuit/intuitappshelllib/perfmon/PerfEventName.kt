package com.intuit.intuitappshelllib.perfmon

/**
 * The shell's own timed steps, measured by [PerfMonModule].
 */
enum class PerfEventName {
    webShellCoreLoad,
    webWidgetLoad,
    webWidgetPreload,
    widgetLoadEndToEnd
}
