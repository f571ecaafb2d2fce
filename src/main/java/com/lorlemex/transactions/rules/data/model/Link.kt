/*
 * Gson model of a JSON link: href and rel strings, plus nested OtherAttributes carrying method.
 */
package com.lorlemex.transactions.rules.data.model

import com.google.gson.annotations.SerializedName

data class Link(
        @SerializedName("otherAttributes")
        val otherAttributes: OtherAttributes,
        @SerializedName("href")
        val href: String,
        @SerializedName("rel")
        val rel: String
)
