/*
 * Carries the booking request for one appointment slot: the caller's contact details, the queue,
 * and an optional SMS flag, subject and notes.
 */
package com.intuit.widget.oneintuitcontactuswidget.datamodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.RequestPayload
import java.util.Calendar
import java.util.TimeZone

/**
 * If userTimezone is not passed, it defaults when the object is built to the short name of the
 * device's time zone, always the standard-time form because daylight is passed as false.
 */
data class CreateConnectionRequestPayload(
    var appointmentSlotID: String,
    var firstName: String,
    var lastName: String,
    var email: String,
    var callbackPhone: String,
    var queue: String,
    var sendSMS: Boolean?,
    var subject: String?,
    var additionalInformation: String?,
    var userTimezone: String? = Calendar.getInstance().timeZone.getDisplayName(false, TimeZone.SHORT)
) : RequestPayload()
