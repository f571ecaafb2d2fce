package com.intuit.widget.oneintuitcontactuswidget.datamodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponsePayload

/**
 * Response payload that only wraps a ConnectionPayload under ConnectionData.
 */
data class MetaData(
    var ConnectionData: ConnectionPayload,
) : ResponsePayload
