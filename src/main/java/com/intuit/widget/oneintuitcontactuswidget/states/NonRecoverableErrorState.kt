package com.intuit.widget.oneintuitcontactuswidget.states

import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseStateManager
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.ErrorState
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ErrorScreenViewModel

import java.util.HashMap

/**
 * This is the Nonrecoverable Error state of contact us widget. Appropriate nonrecoverable error UI will be shown here.
 */
open class NonRecoverableErrorState : ErrorState() {
    override fun getStateIdentifier(): String = identifier

    /**
     * Subclasses override stateIdentifier and initState, as NoAppointmentSlotsAvailable does.
     */
    companion object {
        const val identifier = "NonRecoverableErrorState"
    }

    /**
     * Statemachine calls the initialise function after initialization of the state
     * This is where view model for the state is created.
     */
    override fun initState(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {
        this.stateManager = stateManager
        // Without a context errorScreenViewModel is left unset and no texts are applied.
        stateManager.context?.let {
            // isErrorRecoverable = false is paired with the "endEvent" button action set below.
            errorScreenViewModel = ErrorScreenViewModel(
                context = it,
                initData = data,
                stateManagerData = stateManager.stateManagerData,
                trackable = this,
                errorScreenViewModelCallback = this,
                isErrorRecoverable = false
            )
            errorScreenViewModel?.primaryTextValue = it.getString(R.string.oicuw_errorFragment_primaryText)
            errorScreenViewModel?.secondaryTextValue = it.getString(R.string.oicuw_errorFragment_secondaryText)
            errorScreenViewModel?.actionButtonTextValue =  it.getString(R.string.oicuw_errorFragment_nonRecoverableAction_buttonText)
            errorScreenViewModel?.actionButtonEvent = "endEvent"
        }
    }
}
