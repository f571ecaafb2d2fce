/*
 * Gson maps one JSON link object onto this class: href, rel and optional otherAttributes.
 */
package com.lorlemex.data.trendsV2.data.model

import com.google.gson.annotations.SerializedName

data class Link(
    @SerializedName("otherAttributes")
    val otherAttributes: OtherAttributes?,
    @SerializedName("href")
    val href: String,
    @SerializedName("rel")
    val rel: String
)
