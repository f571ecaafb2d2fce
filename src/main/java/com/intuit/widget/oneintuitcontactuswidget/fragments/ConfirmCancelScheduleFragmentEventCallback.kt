/*
 * Events raised by ConfirmCancelScheduleFragment: OK tapped and screen viewed.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

interface ConfirmCancelScheduleFragmentEventCallback {
    fun closeConfirmCancelScheduleButtonTapped()
    fun confirmCancelScheduleScreenViewed()
}
