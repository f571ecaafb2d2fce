/*
 * Data for confirming a created schedule: start and end times in milliseconds that may be null,
 * display strings for name, phone, product and date, and an existence check.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

interface ConfirmCreatedScheduleFragmentDataBridge {
    fun getStartTimeInMillis():Long?
    fun getEndTimeInMillis():Long?
    fun getFirstNameOnScheduleForConfirmingCreatedSchedule():String
    fun getPhoneNumberOnScheduleForConfirmingCreatedSchedule():String
    fun getProductName():String
    fun getDateAndTimeOnScheduleForConfirmingCreatedSchedule():String
    fun checkEventExists():Boolean
}
