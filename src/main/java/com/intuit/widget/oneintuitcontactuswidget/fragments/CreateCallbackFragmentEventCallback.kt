/*
 * Events the form reports to its host: screen viewed, form shown, terms link tapped, and a confirm
 * that passed local validation.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

interface CreateCallbackFragmentEventCallback {
    fun createCallbackScreenViewed()
    fun termsOfServiceLinkTapped()
    fun endCustomerInteractionForCallbackFormShown()
    fun confirmButtonTapped()
    fun trackCustomBeacons(
        validationErrors: String,
        uiObjectDetail: String,
        action: String,
        objectContent: String,
        objectDetail: String,
        reminderType: Boolean
    )
}
