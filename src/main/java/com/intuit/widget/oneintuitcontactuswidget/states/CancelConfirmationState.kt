/*
 * Acts as the state-machine step that asks the user to confirm cancelling a schedule. initState
 * builds a ConfirmCancelConnectionViewModel from the manager's context, the incoming data and the
 * manager data, with this state as its trackable and callback. The fragment from viewController
 * sends its events to that view model, and requested events come back through performAction to the
 * manager. deInitState drops both references.
 */
package com.intuit.widget.oneintuitcontactuswidget.states

import androidx.fragment.app.Fragment

import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.Trackable
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseState
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseStateManager
import com.intuit.widget.oneintuitcontactuswidget.fragments.ConfirmCancelScheduleFragment
import com.intuit.widget.oneintuitcontactuswidget.performance.Performance
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ConfirmCancelConnectionViewModel
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ConfirmCancelConnectionViewModelCallback

import java.util.HashMap

class CancelConfirmationState: BaseState(), Trackable, Performance, ConfirmCancelConnectionViewModelCallback {
    /**
     * Reads through to the current manager's sandbox on every access, and assignments are
     * discarded, so it is null whenever stateManager is null.
     */
    override var analyticsDelegate: IAnalyticsDelegate?
        get() = stateManager?.sandbox?.analyticsDelegate
        set(value) {}
    override var performanceDelegate: IPerformanceDelegate?
        get() = stateManager?.sandbox?.performanceDelegate
        set(value) {}

    companion object {
        const val identifier: String = "CancelConfirmationState"
    }

    var stateManager: BaseStateManager? = null
    var confirmCancelConnectionViewModel: ConfirmCancelConnectionViewModel? = null

    /**
     * Each read builds a new fragment wired to the view model that exists now, not a stored one.
     * Before initState, or when the manager had no context, that callback is null.
     */
    override var viewController: Fragment? = null
        get() {
        val retVal = ConfirmCancelScheduleFragment()
        retVal.confirmCancelScheduleFragmentEventCallback = confirmCancelConnectionViewModel
        return retVal
    }

    override fun initState(
        stateManager: BaseStateManager,
        event: String,
        data: java.util.HashMap<String, Any>?
    ) {
        this.stateManager = stateManager
        // With a null context the view model stays null and the fragment gets no event callback.
        this.stateManager?.context?.let {context ->
            this.confirmCancelConnectionViewModel = ConfirmCancelConnectionViewModel(
                context = context,
                initData = data,
                widgetData = this.stateManager?.stateManagerData,
                trackable = this,
                confirmCancelConnectionViewModelCallback = this
            )
            this.confirmCancelConnectionViewModel?.confirmCancelConnectionViewModelCallback = this
        }
    }

    override fun enterStateOnEvent(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {

    }

    override fun deInitState(
        stateManager: BaseStateManager,
        event: String,
        data: java.util.HashMap< String, Any>?
    ) {
        this.confirmCancelConnectionViewModel = null
        this.stateManager = null
    }

    /**
     * Hides any spinner first so it does not stay over the next state's view. Both calls are
     * skipped once deInitState has cleared stateManager.
     */
    fun performTransitions(event: String, data: java.util.HashMap< String, Any>?) {
        this.stateManager?.contentChangeNotifier?.showSpinner(false)
        this.stateManager?.doTransitions(event, data)
    }

    override fun performAction(event: String, initData: java.util.HashMap< String, Any>?) {
        this.performTransitions(event, initData)
    }

    override fun getStateIdentifier(): String {
        return CancelConfirmationState.identifier
    }
}
