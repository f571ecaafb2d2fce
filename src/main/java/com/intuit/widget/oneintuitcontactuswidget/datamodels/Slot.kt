/*
 * Describes one appointment slot, with its id, start date and capacity as strings, sent as a
 * request payload.
 */
package com.intuit.widget.oneintuitcontactuswidget.datamodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.RequestPayload

data class Slot(
    var appointmentSlotID: String,
    var startDate: String,
    var capacity: String
) : RequestPayload()
