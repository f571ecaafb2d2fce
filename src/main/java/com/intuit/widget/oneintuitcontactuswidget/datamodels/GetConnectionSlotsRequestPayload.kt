/*
 * Query for one app's open connection slots from a start date, narrowed by queue and purpose.
 */
package com.intuit.widget.oneintuitcontactuswidget.datamodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.RequestPayload

data class GetConnectionSlotsRequestPayload(
    var appName: String,
    var startDate: String,
    var queue: String,
    var purpose: String
) : RequestPayload()
