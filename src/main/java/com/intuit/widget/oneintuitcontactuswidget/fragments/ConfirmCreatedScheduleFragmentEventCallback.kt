/*
 * Taps and tracking events for a screen that confirms a created schedule: edits, calendar add,
 * cancellation, close and screen view.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

interface ConfirmCreatedScheduleFragmentEventCallback {
    fun updatedPhoneNumberOnScheduleButtonTapped()
    fun closeConfirmCreatedScheduleButtonTapped()
    fun trackConfirmCreatedScheduleScreenViewed()
    fun trackEditConnectionTapped()
    fun addToCalendarButtonTapped()
    fun cancelAppointmentButtonTapped()
    fun updatedDateAndTimeOnScheduleButtonTapped()
}
