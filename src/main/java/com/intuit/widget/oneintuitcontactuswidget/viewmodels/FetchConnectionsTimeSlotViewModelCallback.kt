/*
 * Reports the stages of fetching connection time slots: start, success, missing required input, or
 * failure flagged as recoverable or not.
 */
package com.intuit.widget.oneintuitcontactuswidget.viewmodels

import java.util.HashMap

interface FetchConnectionsTimeSlotViewModelCallback {
    fun startedFetchingConnectionTimeSlots()
    fun connectionTimeSlotsFetched()
    fun missingRequiredInfoForFetchingConnectionTimeSlots(initData: HashMap<String, Any>?)
    fun failedFetchingConnectionTimeSlots(initData: HashMap<String, Any>?, recoverable: Boolean)
}
