package com.nordeLio.Util

object AutomationUtils {

    /**
     * Process-wide flags, both off by default, read through the functions below.
     */
    private var isAutomationEnabled: Boolean = false
    private var isAutomationV4Enabled: Boolean = false

    fun isAutomationEnabled() = isAutomationEnabled
    fun isAutomationV4Enabled() = isAutomationV4Enabled

}
