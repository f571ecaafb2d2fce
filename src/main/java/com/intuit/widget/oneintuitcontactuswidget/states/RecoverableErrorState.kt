package com.intuit.widget.oneintuitcontactuswidget.states

import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseStateManager
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.ErrorState
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ErrorScreenViewModel

import java.util.HashMap

/**
 * This is the Recoverable error state of contact us widget. Appropriate recoverable error UI will be shown here.
 */
abstract class RecoverableErrorState : ErrorState() {
    /**
     * Statemachine calls the initialise function after initialization of the state
     * This is where view model for the state is created.
     */
    override fun initState(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {
        // This class is abstract and defines no stateIdentifier, so each subclass must supply one.
        this.stateManager = stateManager
        // Without a context no view model is created and no texts are set.
        stateManager.context?.let {
            // The texts match NonRecoverableErrorState. Only the button label and the "retryEvent"
            // action differ, paired with isErrorRecoverable = true.
            errorScreenViewModel = ErrorScreenViewModel(
                context = it,
                initData = data,
                stateManagerData = stateManager.stateManagerData,
                trackable = this,
                errorScreenViewModelCallback = this,
                isErrorRecoverable = true
            )
            errorScreenViewModel?.primaryTextValue =
                it.getString(R.string.oicuw_errorFragment_primaryText)
            errorScreenViewModel?.secondaryTextValue =
                it.getString(R.string.oicuw_errorFragment_secondaryText)
            errorScreenViewModel?.actionButtonTextValue =
                it.getString(R.string.oicuw_errorFragment_recoverableAction_buttonText)
            errorScreenViewModel?.actionButtonEvent = "retryEvent"
        }
    }
}
