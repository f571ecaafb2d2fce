/*
 * Reuses RecoverableErrorState unchanged but reports its own identifier, giving the cancel flow a
 * separate error state.
 */
package com.intuit.widget.oneintuitcontactuswidget.states

class CancelRecoverableErrorState: RecoverableErrorState() {
    companion object {
        const val identifier: String = "CancelRecoverableErrorState"
    }

    override fun getStateIdentifier(): String {
        return CancelRecoverableErrorState.identifier
    }
}
