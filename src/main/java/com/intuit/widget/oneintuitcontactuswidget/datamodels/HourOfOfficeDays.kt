/*
 * Holds one day's opening and closing times as strings, returned as a response payload.
 */
package com.intuit.widget.oneintuitcontactuswidget.datamodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponsePayload

data class HourOfOfficeDays(
    var day: String,
    var open: String,
    var close: String
) : ResponsePayload
