/*
 * Drives the screen where a user picks a new time for an already scheduled connection. initState
 * builds a ConnectionsViewModel from the state manager's context and the incoming data, and
 * registers this state as both its fetch and update callback. It also seeds the view model with
 * the slot and queue from the "CONNECTION" payload, and enterStateOnEvent then starts the slot
 * fetch. The view model reports back through the callback methods, which toggle the spinner or
 * pass an event name to performTransitions. deInitState drops both references, so later callbacks
 * cannot reach the state manager.
 */
package com.intuit.widget.oneintuitcontactuswidget.states

import androidx.fragment.app.Fragment
import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.Trackable
import com.intuit.widget.oneintuitcontactuswidget.common.model.ErrorResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseState
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseStateManager
import com.intuit.widget.oneintuitcontactuswidget.constants.InternalConstants
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ConnectionPayload
import com.intuit.widget.oneintuitcontactuswidget.datamodels.Slot
import com.intuit.widget.oneintuitcontactuswidget.fragments.FindAnotherTimeFragment
import com.intuit.widget.oneintuitcontactuswidget.fragments.FindAnotherTimeFragmentEventCallback
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.intuit.widget.oneintuitcontactuswidget.performance.Performance
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ConnectionsViewModel
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.FetchConnectionsTimeSlotViewModelCallback
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.UpdateConnectionsViewModelCallback

class UpdateDateTimeOfScheduleState : BaseState(), Trackable, FindAnotherTimeFragmentEventCallback, Performance, FetchConnectionsTimeSlotViewModelCallback, UpdateConnectionsViewModelCallback {

    companion object {
        const val identifier: String = "UpdateDateTimeOfScheduleState"
    }

    var stateManager: BaseStateManager? = null
    var connectionsViewModel: ConnectionsViewModel? = null

    override fun initState(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {

        this.stateManager = stateManager

        // Without a context no view model is created, so enterStateOnEvent later falls through to
        // "errorEvent".
        this.stateManager?.context?.let {
            // init connectionsViewModel
            connectionsViewModel = ConnectionsViewModel(it, data, stateManager.stateManagerData, this, this)
            connectionsViewModel?.fetchConnectionsTimeSlotViewModelCallback = this
            connectionsViewModel?.updateConnectionsViewModelCallback = this

            // init slot & queue
            val connection = data?.get("CONNECTION") as? ConnectionPayload
            connection?.let { safeConnection ->
                val slot =
                    safeConnection.appointmentSlotID?.let { Slot(it, safeConnection.appointmentDate, "") }

                connectionsViewModel?.queue = safeConnection.queue
                connectionsViewModel?.setSlot(slot)
            }

            // init view controller
            (viewController as? FindAnotherTimeFragment)?.createScheduleFragmentDataBridge = connectionsViewModel
        }
    }

    override fun enterStateOnEvent(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {

        connectionsViewModel ?.let {
            it.fetchConnectionTimeSlots()
        } ?: run {
            // Reached when initState had no context or deInitState already ran.
            performTransitions("errorEvent", data)
        }
    }

    override fun deInitState(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {

        connectionsViewModel = null
        this.stateManager = null
    }

    fun performTransitions(event: String, data: HashMap<String, Any>?) {

        // Hiding the spinner first means every transition, from any loading callback, leaves no
        // spinner behind.
        stateManager?.contentChangeNotifier?.showSpinner(false)
        stateManager?.doTransitions(event, data)
    }

    // Perform Actions
    override fun missingRequiredInfoForUpdatingConnection(initData: HashMap<String, Any>?) {

        performTransitions("errorEvent", initData)
    }

    override fun missingRequiredInfoForFetchingConnectionTimeSlots(initData: HashMap<String, Any>?) {

        performTransitions("errorEvent", initData)
    }

    override fun startedFetchingConnectionTimeSlots() {

        stateManager?.context?.let {
            stateManager?.contentChangeNotifier?.showSpinner(true, it.getString(R.string.loading_spinner))
        }
    }

    override fun failedFetchingConnectionTimeSlots(initData: HashMap<String, Any>?, recoverable: Boolean) {

        // The view model's recoverable flag alone picks between the two error events.
        if (recoverable) {
            performTransitions("recoverableErrorEvent", initData)
        } else {
            performTransitions("errorEvent", initData)
        }
    }

    override fun connectionTimeSlotsFetched() {

        stateManager?.contentChangeNotifier?.showSpinner(false)
    }

    override fun continueButtonTapped() {
        // This state is passed again as the update callback, so the outcome arrives at
        // startedUpdatingConnection, failedUpdatingConnection or connectionUpdated below.
        connectionsViewModel?.updateConnection(this)
    }

    override fun startedUpdatingConnection() {

        stateManager?.contentChangeNotifier?.showSpinner(true, "Checking your calendar...")
    }

    override fun failedUpdatingConnection(
        initData: HashMap<String, Any>?,
        userModifiedData: HashMap<String, Any>?,
        recoverable: Boolean,
        errorResponse: ErrorResponsePayload?
    ) {
        stateManager?.contentChangeNotifier?.showSpinner(false)

        // Codes listed in CFOSpecialErrorCode end the flow with "endEvent" after a dedicated
        // failure message, instead of going to an error state.
        if (errorResponse?.code in InternalConstants.CFOSpecialErrorCode.values().map{it.code}) {
            stateManager?.context?.let {context ->
                (viewController as? FindAnotherTimeFragment)?.showCFOUpdateFailure(context)
            }
            performTransitions("endEvent", initData)
            // Returning here prevents a second transition from the recoverable check below.
            return
        }

        if (recoverable) {
            performTransitions("recoverableErrorEvent", initData)
        } else {
            performTransitions("errorEvent", initData)
        }
    }

    override fun connectionUpdated(data: HashMap<String, Any>) {

        performTransitions("confirmEvent", data)
    }

    override fun closeButtonTapped() {
        // Uses the view model's initData, which is null once deInitState has run.
        performTransitions("endEvent", connectionsViewModel?.initData)
    }

    override fun performAction(event: String, initData: HashMap<String, Any>?) {
        performTransitions(event, initData)
    }

    // Trackable
    override fun getStateIdentifier(): String {
        return identifier
    }

    override var analyticsDelegate: IAnalyticsDelegate?
        get() {
            // Always read through the state manager's sandbox; the setter discards whatever is
            // assigned.
            return stateManager ?.sandbox ?.analyticsDelegate
        }
        set(value) {}

    // Performance
    override var performanceDelegate: IPerformanceDelegate?
        get() {
            return stateManager ?.sandbox ?.performanceDelegate
        }
        set(value) {}

    // View Controller: a new fragment is built on every read
    override var viewController: Fragment? = null
        get() = FindAnotherTimeFragment().also { fragment ->
            fragment.createScheduleFragmentDataBridge = connectionsViewModel
            // Fragment events such as continue and close taps come back to this state, which
            // forwards the update to the view model.
            fragment.findAnotherTimeFragmentEventCallback = this
        }
        set(value) {
            field = value
        }
}
