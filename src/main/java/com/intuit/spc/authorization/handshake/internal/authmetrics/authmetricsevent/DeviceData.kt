package com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent

import android.content.Context
import android.os.Build
import com.google.gson.annotations.SerializedName
import com.intuit.spc.authorization.DeviceInfo

/** The device an event comes from: the library's unique id, the device id and the model and OS. */
data class DeviceData(
    @SerializedName("uniqueId")
    val uniqueId: String,
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("manufacturer")
    val manufacturer: String,
    @SerializedName("model")
    val model: String,
    @SerializedName("os")
    val os: String,
) {
    constructor(context: Context, uniqueId: String) : this(
        uniqueId,
        DeviceInfo.getDeviceId(context),
        Build.MANUFACTURER,
        Build.MODEL,
        "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")"
    )
}
