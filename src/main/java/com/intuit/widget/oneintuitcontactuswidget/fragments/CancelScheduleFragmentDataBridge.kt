package com.intuit.widget.oneintuitcontactuswidget.fragments

/**
 * Cancel Schedule DataBridge is the interface that supports our fragment in providing the data needed for rendering
 * including data specific to the user and their scheduled appointment
 */
interface CancelScheduleFragmentDataBridge {
    val firstNameOnSchedule: String
    /**
     * Shown as given; the fragment applies no date, time or phone formatting.
     */
    val dateAndTimeOnSchedule: String
    val phoneNumberOnSchedule: String
}
