/*
 * Holds one appointment connection's details in a single type that serves both as an outgoing
 * request body, by extending RequestPayload, and as a response body, by implementing
 * ResponsePayload.
 */
package com.intuit.widget.oneintuitcontactuswidget.datamodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.RequestPayload
import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponsePayload

/**
 * Only appointmentID, queue, appointmentDate and duration are non-nullable, so callers must supply
 * them; every property is var, so instances stay mutable after construction.
 */
data class ConnectionPayload(
    var appointmentID: String,
    var appointmentSlotID: String?,
    var firstName: String?,
    var lastName: String?,
    var email: String?,
    var callbackPhone: String?,
    var queue: String,
    var sendSMS: Boolean?,
    var subject: String?,
    var additionalInformation: String?,
    var caseId: String?,
    var caseNumber: String?,
    var appointmentDate: String,
    var duration: Int,
    var userTimezone: String?,
    var status: String?,
    var channelType: String?,
) : RequestPayload(), ResponsePayload
