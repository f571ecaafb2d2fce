/*
 * Events from ConfirmCreatedCallbackFragment, raised at attach and at view creation.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

interface ConfirmCreatedCallbackFragmentEventCallback {
    fun endCustomerInteractionForCallbackConfirmationShown()
    fun confirmCallbackScreenViewed()
}
