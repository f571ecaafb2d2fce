package com.intuit.spc.authorization.ui.common.view.validatededittext

/**
 * The outcome of checking the text of a [ValidatedEditText].
 */
sealed class ValidationResult {
    object Passed : ValidationResult()

    /** Failed, with the [message] shown under the field. */
    data class Failed(val message: String) : ValidationResult()
}
