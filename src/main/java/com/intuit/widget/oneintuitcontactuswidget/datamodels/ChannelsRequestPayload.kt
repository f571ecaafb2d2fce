/*
 * Holds the fields of a channels request.
 */
package com.intuit.widget.oneintuitcontactuswidget.datamodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.RequestPayload

/**
 * Subclasses RequestPayload through its no-argument constructor, and every field, including
 * inputs, is non-null.
 */
data class ChannelsRequestPayload(
    var appName: String,
    var language: String,
    var locale: String,
    var query: String,
    var inputs: Inputs
) : RequestPayload()
