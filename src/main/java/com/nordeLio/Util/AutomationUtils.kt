package com.nordeLio.Util

object AutomationUtils {

    /**
     * Process-wide mutable flags, both off by default. Nothing here resets them.
     */
    var isAutomationEnabled: Boolean = false
    var isAutomationV4Enabled: Boolean = false

}
