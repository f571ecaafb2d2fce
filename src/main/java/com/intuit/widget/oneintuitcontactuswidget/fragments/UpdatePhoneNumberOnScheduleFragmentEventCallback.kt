package com.intuit.widget.oneintuitcontactuswidget.fragments

/**
 * The screen-view event fires on attach, before either button can be tapped.
 */
interface UpdatePhoneNumberOnScheduleFragmentEventCallback {
    /**
     * informs enclosing activity that the entered phone number should be saved on the schedule
     */
    fun updatePhoneNumberButtonTapped()

    /**
     * informs enclosing activity that the phone number should stay as it is
     */
    fun cancelOnUpdatePhoneNumberButtonTapped()

    /**
     * give feedback to enclosing activity for screen view
     */
    fun updatePhoneNumberOnScheduleScreenViewed()
}
