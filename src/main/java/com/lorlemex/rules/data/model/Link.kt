/*
 * Gson model of a link: href, rel, and nested OtherAttributes holding its method.
 */
package com.lorlemex.rules.data.model

import com.google.gson.annotations.SerializedName

data class Link(
    @SerializedName("otherAttributes") val otherAttributes: OtherAttributes,
    @SerializedName("href") val href: String,
    @SerializedName("rel") val rel: String
)
