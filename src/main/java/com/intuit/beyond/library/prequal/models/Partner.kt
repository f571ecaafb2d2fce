package com.intuit.beyond.library.prequal.models

import java.io.Serializable

/**
 * The lender or card issuer behind a form or an offer.
 */
data class Partner(
    var id: String? = null,
    var name: String? = null,
    var logo: String? = null,
    var imageSources: List<ImageSource>? = null,
    var disclosure: Tooltip? = null,
    var isJumpstartEnabled: Boolean = false
) : Serializable
