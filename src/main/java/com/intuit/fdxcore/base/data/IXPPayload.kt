/*
 * Wraps an optional app2app flag, defaulting to false, with a Moshi-generated adapter.
 */
package com.intuit.fdxcore.base.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
 data class IXPPayload (val app2app: Boolean? = false)
