/*
 * Gson model for a link whose JSON keys are "link" and "hydrate".
 */
package com.lorlemex.core.overview.mercury.ttohooks

import com.google.gson.annotations.SerializedName

data class ExternalLink(
    @SerializedName("link")
    val link: String,

    @SerializedName("hydrate")
    val hydrate: Boolean
)
