/*
 * Drives the step where the user cancels scheduled connections. initState builds a
 * ConnectionsViewModel from the manager's context, the incoming data and the manager data. The
 * fragment from viewController uses that view model as both its event callback and its data
 * bridge. The view model reports back through the callback methods here: starting shows a loading
 * spinner, and each outcome maps to an event name that performTransitions hands to the manager
 * after hiding the spinner. deInitState clears the manager and view model, so later callbacks do
 * nothing.
 */
package com.intuit.widget.oneintuitcontactuswidget.states

import androidx.fragment.app.Fragment

import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.Trackable
import com.intuit.widget.oneintuitcontactuswidget.common.model.ErrorResponsePayload
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseState
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseStateManager
import com.intuit.widget.oneintuitcontactuswidget.fragments.CancelScheduleFragment
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.intuit.widget.oneintuitcontactuswidget.performance.Performance
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.CancelConnectionsViewModelCallback
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ConnectionsViewModel

import java.util.HashMap

class CancelScheduleState: BaseState(), Trackable, Performance, CancelConnectionsViewModelCallback {
    /**
     * Always read from the current manager's sandbox, and writes are ignored.
     */
    override var analyticsDelegate: IAnalyticsDelegate?
        get() = stateManager?.sandbox?.analyticsDelegate
        set(value) {}
    override var performanceDelegate: IPerformanceDelegate?
        get() = stateManager?.sandbox?.performanceDelegate
        set(value) {}

    companion object {
        const val identifier: String = "CancelScheduleState"
    }

    var stateManager: BaseStateManager? = null
    var connectionsViewModel: ConnectionsViewModel? = null
    var cancelConnectionsViewModelCallback: CancelConnectionsViewModelCallback? = null

    /**
     * Every read creates a fresh fragment pointing at whichever view model exists now. That view
     * model is null before initState or when the manager had no context.
     */
    override var viewController: Fragment? = null
        get() {
        var retVal = CancelScheduleFragment()
        retVal.cancelScheduleFragmentEventCallback = connectionsViewModel
        retVal.cancelScheduleFragmentDataBridge = connectionsViewModel
        return retVal
    }

    override fun initState(
        stateManager: BaseStateManager,
        event: String,
        data: java.util.HashMap<String, Any>?
    ) {
        this.stateManager = stateManager
        this.stateManager?.context?.let {context ->
            this.connectionsViewModel = ConnectionsViewModel(
                context,
                data,
                this.stateManager?.stateManagerData,
                this,
                this
            )
            this.connectionsViewModel?.cancelConnectionsViewModelCallback = this
        }
    }

    override fun enterStateOnEvent(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {

    }

    override fun deInitState(
        stateManager: BaseStateManager,
        event: String,
        data: java.util.HashMap< String, Any>?
    ) {
        this.connectionsViewModel = null
        this.stateManager = null
    }

    fun performTransitions(event: String, data: java.util.HashMap< String, Any>?) {
        this.stateManager?.contentChangeNotifier?.showSpinner(false)
        this.stateManager?.doTransitions(event, data)
    }

    override fun missingRequiredInfoForCancellingConnection(initData: java.util.HashMap<String, Any>?) {
        // Missing input is treated like a non-recoverable failure and goes to the generic error
        // event.
        this.performTransitions("errorEvent", initData)
    }

    override fun startedCancellingConnection() {
        // Shows the spinner only when a context exists, because its text comes from a string
        // resource.
        this.stateManager?.context?.let { context ->
            this.stateManager?.contentChangeNotifier
                ?.showSpinner(true, context.getString(R.string.loading_spinner))
        }
    }

    override fun failedCancellingConnection(
        initData: java.util.HashMap<String, Any>?,
        userModifiedData: java.util.HashMap<String, Any>?,
        recoverable: Boolean,
        errorResponse: ErrorResponsePayload?
    ) {
        // There are three outcomes. A recoverable failure whose code equals the value below goes
        // the same way as success, to cancelConfirmEvent. Any other recoverable failure goes to
        // recoverableErrorEvent, and a non-recoverable one goes to errorEvent. For example,
        // recoverable = true with errorResponse = null compares null to the string, which is
        // false, so recoverableErrorEvent is sent.
        if (recoverable) {
            if ( errorResponse?.code == "CFO-10021" ) {
                this.performTransitions("cancelConfirmEvent", initData)
            } else {
                this.performTransitions("recoverableErrorEvent", initData)
            }
        } else {
            this.performTransitions("errorEvent", initData)
        }
    }

    override fun connectionsCanceled(data: java.util.HashMap< String, Any>) {
        this.performTransitions("cancelConfirmEvent", data)
    }

    /**
     * Declining to cancel leaves through backEvent, passing the original data on unchanged.
     */
    override fun doNotCancel(initData: java.util.HashMap< String, Any>?) {
        this.performTransitions("backEvent", initData)
    }

    override fun getStateIdentifier(): String {
        return CancelScheduleState.identifier
    }

}
