/*
 * Serializable identifier pairing a nullable id with a nullable version string.
 */
package com.intuit.beyond.library.objects

import java.io.Serializable

data class InsightDef(
    var id: String? = null,
    var version: String? = null
) : Serializable
