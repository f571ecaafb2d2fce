/*
 * Drives the confirmation screen shown once a callback has been created, as one state of a state
 * machine. initState keeps the state manager and, when the manager has a context, builds a
 * ConfirmCallbackConnectionViewModel, passing this state as three of its arguments, then copies
 * the caller's name and callback phone into it. Each read of viewController wires a new fragment
 * to that view model. Events go through performAction to the manager with the spinner hidden.
 * deInitState drops both references, so later null-safe calls through them do nothing.
 */
package com.intuit.widget.oneintuitcontactuswidget.states

import androidx.fragment.app.Fragment

import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.Trackable
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseState
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseStateManager
import com.intuit.widget.oneintuitcontactuswidget.datamodels.ConnectionPayload
import com.intuit.widget.oneintuitcontactuswidget.fragments.ConfirmCreatedCallbackFragment
import com.intuit.widget.oneintuitcontactuswidget.fragments.ConfirmCreatedCallbackFragmentDataBridge
import com.intuit.widget.oneintuitcontactuswidget.performance.Performance
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ConfirmCallbackConnectionViewModel
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ConfirmConnectionViewModelCallback

/**
 * Implements the view model's callback interface, so the view model built in initState can report
 * back to this state.
 */
class CallbackConfirmationState : BaseState(),
    Trackable,
    Performance,
    ConfirmConnectionViewModelCallback {

    companion object {
        const val identifier: String = "CallbackConfirmationState"
    }

    var stateManager: BaseStateManager? = null
    var confirmCallbackConnectionViewModel: ConfirmCallbackConnectionViewModel? = null

    /**
     * Read through the manager's sandbox on each access, so it is null before initState and after
     * deInitState; assigned values are discarded.
     */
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

    override var viewController: Fragment? = null
        get() {
        // Builds a new fragment on every call. A value assigned to viewController is never
        // returned here.
        val confirmCreatedCallbackFragment: ConfirmCreatedCallbackFragment? =
            ConfirmCreatedCallbackFragment()
        // Null when initState found no context, in which case the fragment receives a null bridge
        // and a null event callback.
        val confirmConnectionFragmentDataBridge: ConfirmCreatedCallbackFragmentDataBridge? =
            confirmCallbackConnectionViewModel

        confirmCreatedCallbackFragment?.confirmCreatedCallbackFragmentDataBridge =
            confirmConnectionFragmentDataBridge
        confirmCreatedCallbackFragment?.createCallbackFragmentEventCallback =
            confirmCallbackConnectionViewModel
        return confirmCreatedCallbackFragment
    }

    override fun initState(
        stateManager: BaseStateManager,
        event: String,
        data: HashMap<String, Any>?
    ) {
        this.stateManager = stateManager
        // With no context the view model is never built and stays null.
        stateManager.context?.let {
            confirmCallbackConnectionViewModel = ConfirmCallbackConnectionViewModel(
                it,
                data,
                stateManager.stateManagerData,
                this,
                this,
                this
            )

            // callbackData is set only when the value is a ConnectionPayload with both firstName
            // and callbackPhone non-null; a payload with a name but a null phone leaves
            // callbackData unset.
            data?.get("CONNECTION")?.let { value ->
                if (value is ConnectionPayload) {
                    val connection: ConnectionPayload = value
                    connection.firstName?.let { firstName ->
                        connection.callbackPhone?.let { phoneNumber ->
                            confirmCallbackConnectionViewModel?.callbackData =
                                Pair(firstName, phoneNumber)
                        }
                    }
                }
            }
        }
    }

    override fun deInitState(
        stateManager: BaseStateManager,
        event: String,
        data: HashMap<String, Any>?
    ) {
        // After this, viewController yields fragments with null wiring and performTransitions does
        // nothing.
        this.confirmCallbackConnectionViewModel = null
        this.stateManager = null
    }

    override fun performAction(event: String, initData: HashMap<String, Any>?) {
        performTransitions(event, initData)
    }


    fun performTransitions(event: String, data: HashMap<String, Any>?) {
        // The spinner is hidden before the event and data are handed to the manager's
        // doTransitions.
        stateManager?.contentChangeNotifier?.showSpinner(false)
        stateManager?.doTransitions(event, data)
    }


}
