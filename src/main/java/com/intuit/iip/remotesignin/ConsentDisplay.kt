package com.intuit.iip.remotesignin

import java.util.Date

/**
 * The consentDisplay extra of a remote sign-in push message (JSON): the details of the request
 * that the approval screen and its notification show.
 */
internal data class ConsentDisplay(
    val templateParameters: TemplateParameters
) {
    internal data class TemplateParameters(
        val username: String?,
        val city: String?,
        val region: String?,
        val initTime: Date?,
        val ipAddress: String?,
        val userAgent: String?,
        val deviceName: String?
    )
}
