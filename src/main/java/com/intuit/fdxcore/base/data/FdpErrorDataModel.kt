/*
 * Wraps the list of FdpError entries that Moshi reads from JSON.
 */
package com.intuit.fdxcore.base.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FdpErrorDataModel(
    val fdpError: List<FdpError>
)
