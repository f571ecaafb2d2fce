/*
 * Holds the reported library version, defaulting to a fixed string.
 */
package com.intuit.spc.authorization.handshake.internal.authmetrics.authmetricsevent

import com.google.gson.annotations.SerializedName

data class LibraryData(
    @SerializedName("version")
    val version: String = "6.6.0",
)
