/*
 * Groups the app name, support type, purpose and channel type sent as a RequestPayload.
 */
package com.intuit.widget.oneintuitcontactuswidget.datamodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.RequestPayload

/**
 * Only supportType may be null.
 */
data class ConnectionRequestParams(
    var appName: String,
    var supportType: String?,
    var purpose: String,
    var channelType: String
) : RequestPayload()
