package com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.intuit.iip.common.util.NetworkUtil

/** The kind of network connection the device had when the event was created. */
data class NetworkData(
    @SerializedName("connectionType")
    val connectionType: String,
) {
    constructor(context: Context) : this(NetworkUtil.getNetworkConnectionType(context))
}
