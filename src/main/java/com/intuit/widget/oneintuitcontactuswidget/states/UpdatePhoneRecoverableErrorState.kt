/*
 * Reuses RecoverableErrorState's behaviour unchanged and only reports its own identifier for
 * tracking.
 */
package com.intuit.widget.oneintuitcontactuswidget.states

class UpdatePhoneRecoverableErrorState: RecoverableErrorState() {

    companion object {
        const val identifier: String = "UpdatePhoneRecoverableErrorState"
    }

    override fun getStateIdentifier(): String = UpdatePhoneRecoverableErrorState.identifier
}
