/*
 * Declares one no-argument callback that an implementer receives when feedback is clicked.
 */
package com.lorlemex.bills.subscriptions.interfaces

interface SubscriptionsListener {
    fun onFeedbackClicked()
}
