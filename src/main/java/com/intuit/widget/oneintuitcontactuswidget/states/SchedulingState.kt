/*
 * Runs the scheduling step: it builds a ConnectionsViewModel, asks it for open time slots on
 * entry, and serves a CreateScheduleFragment bound to that view model. The view model reports
 * progress through the fetch and create callbacks this state implements, which toggle the loading
 * spinner and turn each outcome into a state manager event. A fetch failure leads to
 * recoverableErrorEvent or noAvailableSlotsFound. A creation failure leads to
 * recoverableErrorEvent or errorEvent unless its code is a special one, and a created connection
 * leads to confirmEvent. initState must run before enterStateOnEvent, because the fetch needs the
 * view model that initState creates.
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
import com.intuit.widget.oneintuitcontactuswidget.datamodels.Channel
import com.intuit.widget.oneintuitcontactuswidget.fragments.CreateScheduleFragment
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.intuit.widget.oneintuitcontactuswidget.performance.Performance
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ConnectionsViewModel
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.CreateConnectionsViewModelCallback
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.FetchConnectionsTimeSlotViewModelCallback

import java.util.HashMap

internal class SchedulingState: BaseState(), Trackable, Performance, CreateConnectionsViewModelCallback, FetchConnectionsTimeSlotViewModelCallback {
    companion object {
        const val identifier: String = "SchedulingState"
    }

    var stateManager: BaseStateManager? = null
    var connectionsViewModel: ConnectionsViewModel? = null

    /**
     * Read from the sandbox on every access; assignments are ignored.
     */
    override var analyticsDelegate: IAnalyticsDelegate?
        get() = stateManager?.sandbox?.analyticsDelegate
        set(value) {}

    override var performanceDelegate: IPerformanceDelegate?
        get() = stateManager?.sandbox?.performanceDelegate
        set(value) {}

    override fun getStateIdentifier(): String = identifier

    override fun initState(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {
        this.stateManager = stateManager

        stateManager.context?.let {
            // Inside also, this still refers to the state, so the view model reports fetch and
            // create progress back here.
            connectionsViewModel = ConnectionsViewModel(it, data, stateManager.stateManagerData, this as Trackable, this as Performance).also {
                it.fetchConnectionsTimeSlotViewModelCallback = this
                it.createConnectionsViewModelCallback = this

                // A missing entry, or a value that is not a Channel, leaves queue null.
                val channel = data?.get("channel") as? Channel
                it.queue = channel?.queue
            }
        }
    }

    override fun enterStateOnEvent(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {
        connectionsViewModel?.fetchConnectionTimeSlots() ?: performTransitions("errorEvent", data) // without a view model go to the error state
    }

    override fun deInitState(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {
        connectionsViewModel = null // memory management to easy reference of viewmodel in state manager
        this.stateManager = null
    }

    // a new fragment is built on every read
    override var viewController: Fragment? = null
        get() {
            val fragment = CreateScheduleFragment()
            fragment.createScheduleFragmentEventCallback = connectionsViewModel
            fragment.setCreateScheduleFragmentDataBridge(connectionsViewModel)
            return fragment
        }
        set(value) {
            field = value
        }

    fun performTransitions(event: String, data: HashMap<String, Any>?) {
        // The spinner is hidden first so it does not carry into the next state; after deInitState
        // both calls are skipped.
        stateManager?.contentChangeNotifier?.showSpinner(false)
        stateManager?.doTransitions(event, data)
    }

    // FetchConnectionsTimeSlotViewModelCallback
    override fun startedFetchingConnectionTimeSlots() {
        // The localized spinner text needs a context, so no spinner is shown when the manager has
        // none.
        stateManager?.context?.let { context ->
            stateManager?.contentChangeNotifier?.showSpinner(true, context.getString(R.string.loading_spinner))
        }
    }

    override fun missingRequiredInfoForFetchingConnectionTimeSlots(initData: HashMap<String, Any>?) {
        performTransitions("errorEvent", initData)
    }

    override fun connectionTimeSlotsFetched() {
        stateManager?.contentChangeNotifier?.showSpinner(false)
    }

    /**
     * A fetch failure that is not recoverable is treated as having no open slots, not as a general
     * error.
     */
    override fun failedFetchingConnectionTimeSlots(initData: HashMap<String, Any>?, recoverable: Boolean) {
        if (recoverable) {
            performTransitions("recoverableErrorEvent", initData)
        } else {
            performTransitions("noAvailableSlotsFound", initData)
        }
    }

    // CreateConnectionsViewModelCallback
    override fun missingRequiredInfoForCreatingConnection(initData: HashMap<String, Any>?) {
        // drop the action
    }

    override fun startedCreatingConnection() {
        // Unlike the fetch spinner, this text is a literal and is shown without needing a context.
        stateManager?.contentChangeNotifier?.showSpinner(true, "Checking your calendar...")
    }

    override fun connectionCreated(data: HashMap<String, Any>) {
        stateManager?.contentChangeNotifier?.showSpinner(false)
        // Passes the view model's result map along with confirmEvent.
        performTransitions("confirmEvent", data)
    }

    override fun failedCreatingConnection(initData: HashMap<String, Any>?, userModifiedData: HashMap<String, Any>?, recoverable: Boolean, errorResponse: ErrorResponsePayload?) {
        stateManager?.contentChangeNotifier?.showSpinner(false)

        // The response code is compared with the code of every CFOSpecialErrorCode entry; on a
        // match only the spinner is hidden, and no transition away from this state is made.
        if (InternalConstants.CFOSpecialErrorCode.values().map { it.code }.contains(errorResponse?.code)) {
            // special error codes cause no state transition
            return
        }

        // For other failures, initData rather than userModifiedData goes along with the event.
        if (recoverable) {
            performTransitions("recoverableErrorEvent", initData)
        } else {
            performTransitions("errorEvent", initData)
        }
    }
}
