/*
 * Reuses RecoverableErrorState unchanged for scheduling errors, differing only by its state
 * identifier.
 */
package com.intuit.widget.oneintuitcontactuswidget.states

internal class SchedulingRecoverableErrorState : RecoverableErrorState() {
    companion object {
        const val identifier: String = "SchedulingRecoverableErrorState"
    }

    override fun getStateIdentifier(): String = identifier
}
