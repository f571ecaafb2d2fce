/*
 * Drives the screen where a callback is requested, as one state of a state machine. initState
 * builds a ConnectionsViewModel when the manager has a context, registers this state as its
 * callback and gives it a queue. enterStateOnEvent sends errorEvent straight away if that build
 * did not happen. The view model's callbacks then drive the spinner and the next transition: start
 * shows a spinner with a message, missing info only hides it, and failure hides it before choosing
 * an error event. Success moves on with confirmEvent.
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
import com.intuit.widget.oneintuitcontactuswidget.fragments.CreateCallbackFragment
import com.intuit.widget.oneintuitcontactuswidget.performance.Performance
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ConnectionsViewModel
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.CreateConnectionsViewModelCallback

class CallbackCreationState : BaseState(),
    Trackable,
    Performance,
    CreateConnectionsViewModelCallback {

    companion object {
        const val identifier: String = "CallbackCreationState"
    }

    var stateManager: BaseStateManager? = null

    var connectionsViewModel: ConnectionsViewModel? = null

    override var analyticsDelegate: IAnalyticsDelegate?
        get() = stateManager?.sandbox?.analyticsDelegate
        set(value) {
            // NO OP
        }

    override var performanceDelegate: IPerformanceDelegate?
        get() = stateManager?.sandbox?.performanceDelegate
        set(value) {
            // NO OP
        }


    override fun getStateIdentifier(): String {
        return identifier
    }

    /**
     * Each read builds a new fragment with the view model as both its event callback and its data
     * bridge; an assigned value is never returned.
     */
    override var viewController: Fragment? = null
        get() {

        val createCallbackFragment: CreateCallbackFragment? = CreateCallbackFragment()
        createCallbackFragment?.createCallbackFragmentEventCallback = connectionsViewModel
        createCallbackFragment?.createCallbackFragmentDataBridge = connectionsViewModel

        return createCallbackFragment
    }

    override fun initState(
        stateManager: BaseStateManager,
        event: String,
        data: HashMap<String, Any>?
    ) {
        this.stateManager = stateManager
        // Without a context connectionsViewModel stays null, which makes enterStateOnEvent fall
        // through to errorEvent.
        stateManager.context?.let {
            connectionsViewModel = ConnectionsViewModel(
                it,
                data,
                stateManager.stateManagerData,
                this,
                this
            )
            // This state is also passed twice to the constructor; this line additionally sets it
            // as the view model's create-connection callback.
            connectionsViewModel?.createConnectionsViewModelCallback = this
            // Set queue from the selected channel.
            connectionsViewModel?.queue = (data?.get("channel") as? Channel)?.queue
        }
    }

    override fun enterStateOnEvent(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {
        // With a view model in place, entering does nothing more.
        if (connectionsViewModel != null) {
            return
        }
        performTransitions("errorEvent", data)
    }

    override fun deInitState(
        stateManager: BaseStateManager,
        event: String,
        data: HashMap<String, Any>?
    ) {
        connectionsViewModel = null
        this.stateManager = null

    }

    fun performTransitions(event: String, data: HashMap<String, Any>?) {
        stateManager?.contentChangeNotifier?.showSpinner(false)
        stateManager?.doTransitions(event, data)
    }

    /**
     * Only the spinner is hidden; no transition happens, so this state stays current.
     */
    override fun missingRequiredInfoForCreatingConnection(initData: HashMap<String, Any>?) {
        stateManager?.contentChangeNotifier?.showSpinner(false)
    }

    override fun startedCreatingConnection() {
        stateManager?.contentChangeNotifier?.showSpinner(true,
            "Checking your calendar...")    }

    override fun failedCreatingConnection(
        initData: HashMap<String, Any>?,
        userModifiedData: HashMap<String, Any>?,
        recoverable: Boolean,
        errorResponse: ErrorResponsePayload?
    ) {
        stateManager?.contentChangeNotifier?.showSpinner(false)

        // An error code matching any CFOSpecialErrorCode returns here, after the spinner is
        // hidden, with no transition; a null errorResponse is compared with a null code.
        if (InternalConstants.CFOSpecialErrorCode.values().map { it.code }
                .contains(errorResponse?.code)) return

        // Both branches pass initData, not userModifiedData, to the next state.
        if (recoverable) {
            performTransitions("recoverableErrorEvent", initData)
        } else {
            performTransitions("errorEvent", initData)
        }
    }

    override fun connectionCreated(data: HashMap<String, Any>) {
        // The data the view model reports on success is forwarded unchanged with confirmEvent.
        performTransitions("confirmEvent", data)
    }
}
