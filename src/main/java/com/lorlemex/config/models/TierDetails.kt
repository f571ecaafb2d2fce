/*
 * Describes a tier's title, cost, optional product identifier, optional active and inactive
 * call-to-action texts, and its bullets.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.Expose

/**
 * The bullets list is required and non-null, unlike the three nullable strings that default to
 * null.
 */
data class TierDetails(
    @Expose
    var title: String,
    @Expose
    var cost: String,
    @Expose
    var productIdentifier: String? = null,
    @Expose
    var activeCtaText: String? = null,
    @Expose
    var inactiveCtaText: String? = null,
    @Expose
    var bullets: List<TierBullet>
)
