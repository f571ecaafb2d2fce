/*
 * Connections response: a count and the ConnectionPayload list, held separately with nothing tying
 * count to the list size.
 */
package com.intuit.widget.oneintuitcontactuswidget.datamodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponsePayload

data class GetConnectionsResponsePayload(
    var count: Int,
    var connections: List<ConnectionPayload>
) : ResponsePayload
