/*
 * Backs the screen for changing the phone number on a scheduled connection. initState creates a
 * ConnectionsViewModel when the state manager has a context and registers this state for update
 * callbacks. Each read of viewController builds a fragment that sends both its data and its events
 * to the view model. Update progress returns here: the start shows a spinner, success fires
 * "updatePhoneNumberEvent", and failures become recoverable or plain error events. deInitState
 * clears both references.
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
import com.intuit.widget.oneintuitcontactuswidget.fragments.UpdatePhoneNumberOnScheduleFragment
import com.intuit.widget.oneintuitcontactuswidget.performance.Performance
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ConnectionsViewModel
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.UpdateConnectionsViewModelCallback

class UpdatePhoneNumberState : BaseState(), Trackable, Performance, UpdateConnectionsViewModelCallback {

    companion object {
        const val identifier: String = "UpdatePhoneNumberState"
    }

    var stateManager: BaseStateManager? = null
    var connectionsViewModel: ConnectionsViewModel? = null

    // Life Cycle
    override fun initState(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {

        this.stateManager = stateManager

        // With no context the view model stays null, and nothing in this state reports that.
        this.stateManager?.context?.let {
            connectionsViewModel = ConnectionsViewModel(it, data, stateManager.stateManagerData, this, this)
            connectionsViewModel?.updateConnectionsViewModelCallback = this
        }
    }

    /**
     * Nothing starts on entry; work begins only when fragment events reach the view model.
     */
    override fun enterStateOnEvent(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) { }

    override fun deInitState(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {

        connectionsViewModel = null
        this.stateManager = null
    }

    fun performTransitions(event: String, data: HashMap<String, Any>?) {

        stateManager?.contentChangeNotifier?.showSpinner(false)
        stateManager?.doTransitions(event, data)
    }

    // Perform Actions
    override fun missingRequiredInfoForUpdatingConnection(initData: HashMap<String, Any>?) { }

    override fun performAction(event: String, initData: HashMap<String, Any>?) {
        performTransitions(event, initData)
    }

    override fun startedUpdatingConnection() {

        // The spinner stays up until a failure or success callback hides it.
        stateManager?.contentChangeNotifier?.showSpinner(true, "Updating your phone number...")
    }

    override fun failedUpdatingConnection(
        initData: HashMap<String, Any>?,
        userModifiedData: HashMap<String, Any>?,
        recoverable: Boolean,
        errorResponse: ErrorResponsePayload?
    ) {
        stateManager?.contentChangeNotifier?.showSpinner(false)

        // For the CFO special codes the spinner is hidden and no transition happens, so the user
        // stays on this screen.
        if (errorResponse?.code in InternalConstants.CFOSpecialErrorCode.values().map{it.code}) {
            return
        }

        if (recoverable) {
            performTransitions("recoverableErrorEvent", initData)
        } else {
            performTransitions("errorEvent", initData)
        }
    }

    override fun connectionUpdated(data: HashMap<String, Any>) {

        stateManager?.contentChangeNotifier?.showSpinner(false)
        // The data argument is ignored; the transition carries the view model's initData instead,
        // and performAction hides the spinner a second time before transitioning.
        performAction("updatePhoneNumberEvent", connectionsViewModel?.initData)
    }

    // Trackable
    override fun getStateIdentifier(): String {
        return identifier
    }

    override var analyticsDelegate: IAnalyticsDelegate?
        get() {
            // Always read through the sandbox; assignments are discarded by the empty setter.
            return stateManager?.sandbox?.analyticsDelegate
        }
        set(value) {}

    // Performance
    override var performanceDelegate: IPerformanceDelegate?
        get() {
            return stateManager?.sandbox?.performanceDelegate
        }
        set(value) {}

    // View Controller: a new fragment is built on every read
    override var viewController: Fragment? = null
        get() = UpdatePhoneNumberOnScheduleFragment().also { fragment ->
            fragment.updatePhoneNumberOnScheduleFragmentDataBridge = connectionsViewModel
            // The view model, not this state, receives the fragment's events and answers through
            // the update callbacks above.
            fragment.updatePhoneNumberOnScheduleFragmentEventCallback = connectionsViewModel
        }
        set(value) {
            field = value
        }
}
