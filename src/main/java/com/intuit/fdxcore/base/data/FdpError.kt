/*
 * Describes one error entry read by Moshi, with nullable channel, code, steps and flow name,
 * errorType defaulting to "error" and hasLaunchWithProviderId to false.
 */
package com.intuit.fdxcore.base.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FdpError(
    val channel: String?,
    val code: String?,
    val steps: List<Step>?,
    val userActionableError: Boolean?,
    val flowName: String?,
    val errorType: String = "error",
    val hasLaunchWithProviderId: Boolean = false
)
