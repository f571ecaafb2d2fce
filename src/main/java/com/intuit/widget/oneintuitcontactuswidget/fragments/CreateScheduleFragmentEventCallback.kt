/*
 * Lists the events the schedule-creation screen reports: a screen view, custom beacons with
 * validation and reminder details, and taps on continue, change-slot and terms links.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

interface CreateScheduleFragmentEventCallback {
    fun createScheduleScreenViewed()
    fun trackCustomBeacons(
        validationErrors: String,
        uiObjectDetail: String,
        action: String,
        objectContent: String,
        objectDetail: String,
        reminderType: Boolean
    )
    fun continueButtonTapped()
    fun chooseDifferentTimeSlotTapped()
    fun termsOfServiceLinkTapped()
}
