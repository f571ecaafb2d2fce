/*
 * Models one contact channel in a response, nesting optional MetaData, ConcurrencyData and
 * HourOfOffice objects.
 */
package com.intuit.widget.oneintuitcontactuswidget.datamodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponsePayload

/**
 * Only description, phone, supportType, waitTimeMinutes and the nested objects are nullable, and
 * all properties are vars.
 */
data class Channel(
    var name: String,
    var hero: Boolean,
    var order: Int,
    var queue: String,
    var description: String?,
    var closed: Boolean,
    var status: String,
    var phone: String?,
    var type: String,
    var purpose: String,
    var supportType: String?,
    var waitTimeMinutes: Int?,
    var metaData: MetaData?,
    var concurrencyData: ConcurrencyData?,
    var hoo: HourOfOffice?
): ResponsePayload
