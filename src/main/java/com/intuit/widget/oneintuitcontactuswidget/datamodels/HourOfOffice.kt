/*
 * Office-hours response: a timezone, a display message and one HourOfOfficeDays entry per listed
 * day.
 */
package com.intuit.widget.oneintuitcontactuswidget.datamodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponsePayload

data class HourOfOffice(
    var timezone: String,
    var message: String,
    var days: List<HourOfOfficeDays>
) : ResponsePayload
