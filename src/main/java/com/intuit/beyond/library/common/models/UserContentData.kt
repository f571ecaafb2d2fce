/*
 * Holds one piece of user-facing content, such as text, links, tracking maps and layout hints, as
 * a mutable data class that fills the inherited view-tracked flag and vertical of UserContent.
 */
package com.intuit.beyond.library.common.models

import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.beyond.library.common.models.assets.Modifier

/**
 * isOffer is the only parameter without a default, so every construction must pass it. Because all
 * fields are vars, equals and hashCode change when any field is edited, which matters if an
 * instance sits in a hash-based collection.
 */
data class UserContentData(
    var uniqueId: String? = null,
    var headline: String? = null,
    var description: String? = null,
    var cta: String? = null,
    var disclosureLabel: Int? = null,
    var disclosureText: String? = null,
    var clickUrl: String? = null,
    var imageUrl: String? = null,
    override var hasViewBeenTracked: Boolean = false,
    var isOffer: Boolean,
    override var vertical: OfferVertical? = null,
    var contextTitle: String? = null,
    var contextSubtitle: String? = null,
    var contextIsCenterAligned: Boolean? = null,
    var formattedHeadline: String? = null,
    var formattedDescription: String? = null,
    var modifiers: List<Modifier>? = null,
    var parentId: String? = null,
    var offerTrackViewData: Map<String, String>? = null,
    var offerTrackClickData: Map<String, String>? = null,
    var offerTrackDismissData: Map<String, String>? = null,
    var offerIsNative: Boolean = false,
    var bulletText: String? = null,
    var clickUrlLegacy: String? = null,
    var insightTrackingConfig: MutableMap<String, Any>? = null
) : UserContent()
