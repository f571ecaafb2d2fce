/*
 * Logs through the logging delegate of CreditScoreOverTime.sandbox after tagging the context with
 * a module name and an optional component. Nothing is logged while no sandbox is set.
 */
package com.intuit.creditscoreovertime.common.logging

import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.creditscoreovertime.common.core.CreditScoreOverTime

internal fun ILoggingDelegate.logCreditScoreOverTime(
    logLevelType: LogLevelType,
    logMessage: String? = "",
    component: String? = null,
    context: MutableMap<String, String> = mutableMapOf()
) {

    val moduleName = "module"

    // Keeps a module entry the caller already supplied. The map is changed in place, so a caller's
    // own map gains these keys.
    context[moduleName] = context[moduleName] ?: "CreditScoreOverTime"

    component?.let {
        context["component"] = it
    }

    CreditScoreOverTime.sandbox?.loggingDelegate?.log(logLevelType, logMessage, context as Map<String, Any>)
}
