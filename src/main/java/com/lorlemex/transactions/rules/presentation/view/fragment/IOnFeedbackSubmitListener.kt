/*
 * Lets a host react when the user taps submit on feedback.
 */
package com.lorlemex.transactions.rules.presentation.view.fragment

interface IOnFeedbackSubmitListener {
    fun onFeedbackSubmitClicked()
}
