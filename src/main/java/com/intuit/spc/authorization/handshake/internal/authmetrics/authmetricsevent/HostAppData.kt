package com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent

import android.content.Context
import com.google.gson.annotations.SerializedName

/** The app that uses the sign-in library: its offering, package and version. */
data class HostAppData(
    @SerializedName("offeringId")
    val offeringId: String?,
    @SerializedName("packageName")
    val packageName: String,
    @SerializedName("version")
    val version: String?,
) {
    constructor(context: Context, offeringId: String?) : this(
        offeringId,
        context.packageName,
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    )
}
