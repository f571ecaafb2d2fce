/*
 * Holds one nullable flag that is false when the constructor is called without it.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Compliance(
        val is7216: Boolean? = false
)
