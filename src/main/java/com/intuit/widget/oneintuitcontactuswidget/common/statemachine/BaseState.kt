/*
 * Gives every state of the widget's state machine a shared base. Analytics and performance calls
 * go through whichever delegates a subclass exposes, and print a message instead when a delegate
 * is null. The short customer-interaction calls feed into the full versions with fixed defaults.
 * The four empty lifecycle hooks at the end are invoked by BaseStateManager during each state
 * change.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.statemachine

import androidx.fragment.app.Fragment

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICustomerInteractionCallback
import com.intuit.appshellwidgetinterface.performance.BaseMetric
import com.intuit.appshellwidgetinterface.performance.CIStatus
import com.intuit.appshellwidgetinterface.performance.CustomerInteraction
import com.intuit.appshellwidgetinterface.performance.PerformanceMetric
import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.Trackable
import com.intuit.widget.oneintuitcontactuswidget.performance.Performance

/**
 * Base state for all states.
 */
abstract class BaseState : Trackable, Performance {
    /**
     * BaseStateManager.hasBackEvent reports this for whichever state is current; it stays false
     * unless a subclass sets it.
     */
    var hasBackEvent: Boolean = false
    /**
     * ErrorState overrides the getter so that each read builds a fresh fragment.
     */
    open var viewController: Fragment? = null

    /**
     * Returns the identifier of this state
     * @return String value
     */
    abstract fun getStateIdentifier(): String

    /**
     * Defaults to the state itself; BaseStateManager.getAnalyticsTrackable forwards the current
     * state's answer.
     */
    open fun getAnalyticsTrackable(): Trackable? {
        return this
    }

    override fun trackEvent(
        eventName: String,
        eventData: MutableMap<String, out Any?>,
        context: MutableMap<String, Any>?
    ) {
        // Read once into a local so the null check and the call see the same delegate.
        val analyticsDelegate: IAnalyticsDelegate? = analyticsDelegate
        if (analyticsDelegate != null) {
            analyticsDelegate.trackEvent(eventName, eventData, context)
        } else {
            println("No analyticsDelegate!")
        }
    }

    /**
     * Uses the PerformanceMetric type, no extra info and no replacement of an existing
     * interaction, with a callback that ignores both the result and any error.
     */
    override fun createCustomerInteraction(interactionName: String) {
        createCustomerInteraction(
            PerformanceMetric::class.java,
            interactionName,
            null,
            false,
            ICustomerInteractionCallback { _: CustomerInteraction<PerformanceMetric>?, _: AppShellError? -> }
        )
    }

    override fun <T : BaseMetric?> createCustomerInteraction(
        metricType: Class<T>?,
        interactionName: String?,
        additionalInfo: MutableMap<String, String>?,
        replaceIfExists: Boolean,
        callback: ICustomerInteractionCallback<CustomerInteraction<T>>?
    ) {
        val performanceDelegate: IPerformanceDelegate? = performanceDelegate
        if (performanceDelegate != null) {
            performanceDelegate.createCustomerInteraction(
                metricType,
                interactionName,
                additionalInfo,
                replaceIfExists,
                callback
            )
        } else {
            println("No performanceDelegate!")
        }
    }

    override fun endCustomerInteraction(interactionName: String, status: CIStatus) {
        endCustomerInteraction(interactionName, status, false)
    }

    /**
     * The two-argument overload arrives here with degraded set to false.
     */
    override fun endCustomerInteraction(interactionName: String, status: CIStatus, degraded: Boolean) {
        val performanceDelegate: IPerformanceDelegate? = performanceDelegate
        if (performanceDelegate != null) {
            performanceDelegate.endCustomerInteraction(
                interactionName,
                status,
                degraded,
                ICustomerInteractionCallback { interaction: CustomerInteraction<BaseMetric?>?, _: AppShellError? ->
                    if (interaction != null) {
                        // Metrics are sent only when the delegate hands back the ended
                        // interaction; a null interaction or an error sends nothing.
                        performanceDelegate.sendMetrics(interaction)
                    }
                }
            )
        } else {
            println("No performanceDelegate!")
        }
    }

    /**
     * Returns false unless overridden; BaseStateManager.onBackEvent passes this value straight to
     * its caller.
     */
    open fun onBackEvent(): Boolean {
        return false
    }

    /**
     * BaseStateManager.gotoState calls these in order: the new state's initState, the old state's
     * exitStateOnEvent, the new state's enterStateOnEvent, then the old state's deInitState. Each
     * call receives the same event name and data map.
     */
    open fun initState(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {}
    open fun deInitState(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {}
    open fun enterStateOnEvent(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {}
    open fun exitStateOnEvent(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {}
}
