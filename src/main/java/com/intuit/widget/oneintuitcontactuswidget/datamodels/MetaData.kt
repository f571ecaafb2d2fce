/*
 * Wraps connection data, which Gson reads from the JSON key ConnectionData, as a response payload.
 */
package com.intuit.widget.oneintuitcontactuswidget.datamodels

import com.google.gson.annotations.SerializedName
import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponsePayload

data class MetaData(
    @SerializedName("ConnectionData") var connectionData: ConnectionPayload,
) : ResponsePayload
