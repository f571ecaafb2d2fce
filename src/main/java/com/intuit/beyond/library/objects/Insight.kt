/*
 * Mutable data class extending UserContent with nullable text, icon, context and metadata fields,
 * all defaulted.
 */
package com.intuit.beyond.library.objects

import com.intuit.beyond.library.carousel.OfferVertical

/**
 * hasViewBeenTracked is a constructor property, so changing it alters equals and hashCode;
 * vertical defaults to HOUSE_AD.
 */
data class Insight(
    var id: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var icons: Icon? = null,
    var context: InsightContext? = null,
    var metaData: MetaData? = null,

    var hasViewBeenTracked: Boolean = false,
    override var vertical: OfferVertical? = OfferVertical.HOUSE_AD
) : UserContent()
