package com.intuit.widget.oneintuitcontactuswidget.fragments

/**
 * The screen-view event fires on attach, before either button can be tapped.
 */
interface CancelScheduleFragmentEventCallback {
    /**
     * give feedback to enclosing activity for screen view
     */
    fun cancelScheduleScreenViewed()

    /**
     * informs enclosing activity that the schedule should be cancelled
     */
    fun continueCancelScheduleButtonTapped()

    /**
     * informs enclosing activity that the schedule should not be cancelled
     */
    fun doNotCancelScheduleButtonTapped()
}
