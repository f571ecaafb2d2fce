/*
 * Settings for the weekly stories, covering placement, progress duration and feature flags. Sound
 * starts muted, the view-more link starts hidden and the music URL defaults to empty.
 */
package com.lorlemex.config.models

data class WeeklyMoveMintConstants(
    val placementId: String? = null,
    val progressDuration: Long? = null,
    var alertsEnabled: Boolean? = null,
    val overviewGiftEnabled: Boolean? = null,
    val overviewCardEnabled: Boolean? = null,
    var muteSoundByDefault: Boolean? = true,
    var musicCdnUrl: String = "",
    var showViewMoreCta: Boolean? = false
)
