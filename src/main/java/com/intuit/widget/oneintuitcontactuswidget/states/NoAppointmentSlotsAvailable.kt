/*
 * Shows the non-recoverable error screen for the case where no appointment slots are available. It
 * keeps its parent's behaviour and changes only the identifier and the texts built in initState.
 */
package com.intuit.widget.oneintuitcontactuswidget.states

import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseStateManager
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ErrorScreenViewModel

import java.util.HashMap

/**
 * This state is shown when no appointment slots are available.
 */
 class NoAppointmentSlotsAvailable: NonRecoverableErrorState() {
    /**
     * Returns this class's own identifier instead of the parent's "NonRecoverableErrorState".
     */
    override fun getStateIdentifier(): String = identifier

    companion object {
        const val identifier = "NoAppointmentSlotsAvailable"
    }

    /**
     * Statemachine calls the initialise function after initialization of the state
     * This is where view model for the state is created.
     */
    override fun initState(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {
        this.stateManager = stateManager
        // Without a context, no view model is built and errorScreenViewModel is left unchanged.
        stateManager.context?.let {
            errorScreenViewModel = ErrorScreenViewModel(
                context = it,
                initData = data,
                stateManagerData = stateManager.stateManagerData,
                trackable = this,
                errorScreenViewModelCallback = this,
                isErrorRecoverable = false
            )
            // Only the two message texts differ from the parent; the button label is the shared
            // non-recoverable one.
            errorScreenViewModel?.primaryTextValue = it.getString(R.string.oicuw_errorFragment_noAppointmentAvailable_primaryText)
            errorScreenViewModel?.secondaryTextValue = it.getString(R.string.oicuw_errorFragment_noAppointmentAvailable_secondaryText)
            errorScreenViewModel?.actionButtonTextValue =  it.getString(R.string.oicuw_errorFragment_nonRecoverableAction_buttonText)
            // Unlike the recoverable state's "retryEvent", the button sends "endEvent".
            errorScreenViewModel?.actionButtonEvent = "endEvent"
        }
    }
}
