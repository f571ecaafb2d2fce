/*
 * Runs the step that confirms a created schedule by tying a ConfirmConnectionsViewModel to a
 * ConfirmCreatedScheduleFragment. initState stores the state manager and builds the view model,
 * passing this state in as its tracker, performance reporter and action callback. Each
 * viewController read then hands that view model to a new fragment as both its event callback and
 * its data bridge. When the view model calls performAction, the state hides the spinner and asks
 * the manager to transition; after deInitState clears the manager, transitions and delegates
 * quietly do nothing.
 */
package com.intuit.widget.oneintuitcontactuswidget.states

import androidx.fragment.app.Fragment

import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.Trackable
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseState
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseStateManager
import com.intuit.widget.oneintuitcontactuswidget.fragments.ConfirmCreatedScheduleFragment
import com.intuit.widget.oneintuitcontactuswidget.performance.Performance
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ConfirmConnectionViewModelCallback
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ConfirmConnectionsViewModel

import java.util.HashMap

internal class ScheduleConfirmationState: BaseState(), Trackable, Performance, ConfirmConnectionViewModelCallback {
    companion object {
        const val identifier: String = "ScheduleConfirmationState"
    }

    var stateManager: BaseStateManager? = null
    var confirmConnectionsViewModel: ConfirmConnectionsViewModel? = null

    /**
     * Read from the state manager's sandbox on every access, so it becomes null once deInitState
     * clears stateManager; assigned values are discarded.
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
            // Built only when the manager has a context; otherwise the view model stays unset and
            // each fragment gets null for both links.
            confirmConnectionsViewModel = ConfirmConnectionsViewModel(it, data, stateManager.stateManagerData, this as Trackable, this as ConfirmConnectionViewModelCallback, this as Performance)
        }
    }

    override fun deInitState(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {
        confirmConnectionsViewModel = null // memory management to easy reference of viewmodel in state manager
        this.stateManager = null
        // Only writes the backing field; the getter ignores it and keeps building fragments, which
        // from here on get a null view model.
        viewController = null
    }

    // a new fragment is built on every read
    override var viewController: Fragment? = null
        get() {
            val fragment = ConfirmCreatedScheduleFragment()
            fragment.confirmCreatedScheduleFragmentEventCallback = confirmConnectionsViewModel
            fragment.confirmCreatedScheduleFragmentDataBridge = confirmConnectionsViewModel
            return fragment
        }
        set(value) {
            field = value
        }

    fun performTransitions(event: String, data: HashMap<String, Any>?) {
        // The spinner is hidden before the hand-off so it does not carry into the next state; both
        // calls do nothing once stateManager is null.
        stateManager?.contentChangeNotifier?.showSpinner(false)
        stateManager?.doTransitions(event, data)
    }

    // ConfirmConnectionViewModelCallback
    override fun performAction(event: String, initData: HashMap<String, Any>?) {
        performTransitions(event, initData)
    }
}
