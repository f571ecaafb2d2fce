package com.intuit.beyond.library.prequal.models

/**
 * Body of the jumpstart consent call; Gson writes it as {"partnerId": "..."}.
 */
data class PreQualJumpstartRequestBody(
    var partnerId: String? = null
)
