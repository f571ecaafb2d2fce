/*
 * Holds mutable, defaulted settings for monthly insight stories, so an instance can be built
 * without arguments.
 */
package com.lorlemex.config.models

/**
 * Most flags default to null, but muting and the view-more flag default to false.
 */
data class MonthlyInsightConstants(
    var placementId: String? = null,
    var progressDuration: Long? = null,
    var alertsEnabled: Boolean? = null,
    var overviewCardEnabled: Boolean? = null,
    var overviewToolbarIconEnabled: Boolean? = null,
    var storyHookPriorityList: List<String> = emptyList(),
    var muteSoundByDefault: Boolean? = false,
    var showViewMoreCta: Boolean? = false,
    var musicCdnUrl: String = ""
)
