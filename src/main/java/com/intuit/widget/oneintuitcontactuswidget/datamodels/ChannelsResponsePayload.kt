/*
 * Wraps a non-null list of Channel entries as one response payload.
 */
package com.intuit.widget.oneintuitcontactuswidget.datamodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponsePayload

data class ChannelsResponsePayload(
    var channels: List<Channel>
): ResponsePayload
