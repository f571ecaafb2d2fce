/*
 * Reuses RecoverableErrorState unchanged for date-update errors, differing only by its state
 * identifier.
 */
package com.intuit.widget.oneintuitcontactuswidget.states

internal class UpdateDateRecoverableErrorState : RecoverableErrorState() {
    companion object {
        const val identifier: String = "UpdateDateRecoverableErrorState"
    }

    override fun getStateIdentifier(): String = identifier
}
