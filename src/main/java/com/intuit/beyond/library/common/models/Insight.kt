/*
 * Describes an insight with id, texts, icons, context and metadata; as UserContent it overrides
 * the view-tracking flag (starting false) and vertical, defaulting to HOUSE_AD.
 */
package com.intuit.beyond.library.common.models

import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.shared.model.MetaData

data class Insight (
    var id : String? = null,
    var title : String? = null,
    var subtitle : String? = null,
    var icons : Icon? = null,
    var context : InsightContext? = null,
    var metaData : MetaData? = null,
    override var hasViewBeenTracked: Boolean = false,
    override var vertical: OfferVertical? = OfferVertical.HOUSE_AD
) : UserContent()
