/*
 * Reuses RecoverableErrorState unchanged, giving this state only its own identifier for the state
 * machine.
 */
package com.intuit.widget.oneintuitcontactuswidget.states

class CallbackRecoverableErrorState : RecoverableErrorState() {
    companion object {
        const val identifier: String = "CallbackRecoverableErrorState"
    }

    override fun getStateIdentifier(): String {
        return identifier
    }
}
