/*
 * Year-in-review settings parsed from config; most fields default to null, the sound and view-more
 * flags default to false, and musicCdnUrl is never null.
 */
package com.lorlemex.config.models

data class YearInReviewConstants(
    val placementId: String? = null,
    val progressDuration: Long? = null,
    var alertsEnabled: Boolean? = null,
    val overviewGiftEnabled: Boolean? = null,
    val overviewCardEnabled: Boolean? = null,
    var muteSoundByDefault: Boolean? = false,
    var showViewMoreCta: Boolean? = false,
    var musicCdnUrl: String = ""
)
