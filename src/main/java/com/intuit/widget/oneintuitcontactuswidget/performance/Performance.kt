/*
 * Declares performance tracking for named customer interactions: start one by name, then end it
 * with a CIStatus and optionally a degraded flag. A generic start variant takes a BaseMetric type,
 * extra key-value info, a replace-if-exists flag and a callback that receives the
 * CustomerInteraction. Implementations expose an optional, settable IPerformanceDelegate.
 */
package com.intuit.widget.oneintuitcontactuswidget.performance

import com.intuit.appshellwidgetinterface.callbacks.ICustomerInteractionCallback
import com.intuit.appshellwidgetinterface.performance.BaseMetric
import com.intuit.appshellwidgetinterface.performance.CIStatus
import com.intuit.appshellwidgetinterface.performance.CustomerInteraction
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate

interface Performance {

    var performanceDelegate: IPerformanceDelegate?

    fun createCustomerInteraction(interactionName : String)

    fun endCustomerInteraction(interactionName: String, status: CIStatus)

    fun endCustomerInteraction(interactionName: String, status: CIStatus, degraded: Boolean)

    fun <T : BaseMetric?> createCustomerInteraction(
        metricType: Class<T>?,
        interactionName: String?,
        additionalInfo: MutableMap<String, String>?,
        replaceIfExists: Boolean,
        callback: ICustomerInteractionCallback<CustomerInteraction<T>>?
    )

}
