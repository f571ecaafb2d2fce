/*
 * Performance delegate that measures nothing. Action timing and metric sending are silently
 * dropped, and trace propagation returns no headers. Every customer-interaction method answers its
 * callback at once with a null interaction and the shared OperationNotSupported error. Callers
 * therefore need to handle a null result on each interaction call instead of waiting for a later
 * completion.
 */
package com.intuit.intuitappshelllib.delegate

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICustomerInteractionCallback
import com.intuit.appshellwidgetinterface.performance.BaseMetric
import com.intuit.appshellwidgetinterface.performance.CIStatus
import com.intuit.appshellwidgetinterface.performance.CounterMetric
import com.intuit.appshellwidgetinterface.performance.CustomerInteraction
import com.intuit.appshellwidgetinterface.performance.PerformanceEvent
import com.intuit.appshellwidgetinterface.performance.PerformanceMetric
import com.intuit.appshellwidgetinterface.sandbox.AbstractPerformanceDelegate
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.Logger
import java.util.Date

class NoopPerformanceDelegate : AbstractPerformanceDelegate() {
    /**
     * Built once per instance and passed to every interaction callback. Its message is the TAG
     * text from the companion object, and it is public so callers can compare a failure against
     * it.
     */
    val error: AppShellError = AppShellError(
        "com.intuit.appshell",
        AppShellErrorCodes.AppShellErrorCode.OperationNotSupported.value,
        TAG
    )

    override fun trackActionStart(actionName: String?, dateTime: Date?) {
    }

    override fun trackActionEnd(actionName: String?, dateTime: Date?) {
    }

    override fun sendMetrics(event: PerformanceEvent<*>?) {
    }

    /**
     * Unlike the silent methods above, this one logs the unsupported error on every call. It then
     * returns an empty map, so callers have no headers to add.
     */
    override fun getTracePropagationHeaders(interactionName: String?): Map<String, String> {
        Logger.logError(TAG, error.toString())
        return mutableMapOf()
    }

    override fun <T : BaseMetric> createCustomerInteraction(
        metricType: Class<T>?,
        interactionName: String?,
        additionalInfo: Map<String, String>?,
        replaceIfExists: Boolean,
        callback: ICustomerInteractionCallback<CustomerInteraction<T>>?
    ) {
        // The callback runs synchronously on the caller's thread before this method returns. With
        // a null callback nothing happens and nothing is logged. The replaceIfExists flag makes no
        // difference here.
        callback?.onComplete(null, error)
    }

    override fun <T : BaseMetric> createCustomerInteraction(
        metricType: Class<T>?,
        interactionName: String?,
        additionalInfo: Map<String, String>?,
        callback: ICustomerInteractionCallback<CustomerInteraction<T>>?
    ) {
        callback?.onComplete(null, error)
    }

    override fun createCounterCustomerInteraction(
        interactionName: String?,
        additionalInfo: Map<String, String>?,
        replaceIfExists: Boolean,
        callback: ICustomerInteractionCallback<CustomerInteraction<CounterMetric>>?
    ) {
        callback?.onComplete(null, error)
    }

    override fun createCounterCustomerInteraction(
        interactionName: String?,
        additionalInfo: Map<String, String>?,
        callback: ICustomerInteractionCallback<CustomerInteraction<CounterMetric>>?
    ) {
        callback?.onComplete(null, error)
    }

    override fun createTimedCustomerInteraction(
        interactionName: String?,
        additionalInfo: Map<String, String>?,
        replaceIfExists: Boolean,
        callback: ICustomerInteractionCallback<CustomerInteraction<PerformanceMetric>>?
    ) {
        callback?.onComplete(null, error)
    }

    override fun createTimedCustomerInteraction(
        interactionName: String?,
        additionalInfo: Map<String, String>?,
        callback: ICustomerInteractionCallback<CustomerInteraction<PerformanceMetric>>?
    ) {
        callback?.onComplete(null, error)
    }

    /**
     * The parent name is never looked up, so a missing parent gives the same error as any other
     * call.
     */
    override fun createChildTimedCustomerInteraction(
        interactionName: String?,
        parentInteractionName: String?,
        additionalInfo: Map<String, String>?,
        callback: ICustomerInteractionCallback<CustomerInteraction<PerformanceMetric>>?
    ) {
        callback?.onComplete(null, error)
    }

    /**
     * No interactions are ever stored, so this lookup fails even for names passed to the create
     * methods earlier.
     */
    override fun getCustomerInteraction(interactionName: String?, callback: ICustomerInteractionCallback<CustomerInteraction<BaseMetric>>?) {
        callback?.onComplete(null, error)
    }

    /**
     * The status, the degraded flag and additionalInfo are all ignored. Ending an interaction that
     * was never created fails the same way as any other call.
     */
    override fun endCustomerInteraction(
        interactionName: String?,
        status: CIStatus?,
        degraded: Boolean,
        additionalInfo: HashMap<String, String>?,
        callback: ICustomerInteractionCallback<CustomerInteraction<BaseMetric>>?
    ) {
        callback?.onComplete(null, error)
    }

    override fun endCustomerInteraction(
        interactionName: String?,
        status: CIStatus?,
        degraded: Boolean,
        callback: ICustomerInteractionCallback<CustomerInteraction<BaseMetric>>?
    ) {
        callback?.onComplete(null, error)
    }

    companion object {
        private const val TAG = "NoopPerformanceDelegate"
    }
}
