/*
 * Holds one optional recommendation string, null when not supplied.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RiskScreeningResponse(val recommendation: String? = null)
