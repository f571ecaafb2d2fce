/*
 * Holds providerId and isOauth, which default to null and false when omitted.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RiskScreeningServiceRequest(val providerId: String? = null,
                                       val isOauth: Boolean? = false)
