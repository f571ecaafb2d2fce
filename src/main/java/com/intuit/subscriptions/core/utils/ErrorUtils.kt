package com.intuit.subscriptions.core.utils

import com.intuit.subscriptions.interfaces.PlayStoreError
import com.intuit.subscriptions.interfaces.SubscriptionsError

/**
 * Fills the value of a report (a SKU, a server message, a response code) into an error's message
 * template and returns the error, ready to hand to the host app.
 */
object ErrorUtils {

    fun formatSubscriptionsErrorMessage(error: SubscriptionsError, value: String?): SubscriptionsError {
        error.message = String.format(error.template, value ?: "")
        return error
    }

    fun formatPlayStoreErrorMessage(error: PlayStoreError, value: String?): PlayStoreError {
        error.message = String.format(error.template, value ?: "")
        return error
    }
}
