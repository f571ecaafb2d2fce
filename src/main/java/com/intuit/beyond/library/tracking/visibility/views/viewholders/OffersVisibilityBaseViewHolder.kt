/*
 * An abstract view holder, extending the beaconing visibility holder, that only adds mutable
 * fields for the offer or insight a row shows, its position among offers, and callbacks that take
 * an offer, or an insight plus an index.
 */
package com.intuit.beyond.library.tracking.visibility.views.viewholders

import android.view.View
import androidx.annotation.IdRes
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.tracking.SegmentEvent
import com.lorlemex.beaconing.views.VisibilityBaseViewHolder
import com.lorlemex.beaconing.viewutils.VisibilityViewWrapper

abstract class OffersVisibilityBaseViewHolder(itemView: View) : VisibilityBaseViewHolder(itemView) {
    var offer: BUPOffer? = null
    var insight: Insight? = null
    @IdRes
    var parentViewId: Int = 0
    var onOfferView: ((offer: BUPOffer) -> Unit)? = null
    var onInsightView: ((insight: Insight, index: Int) -> Unit)? = null
    var offerVertical: SegmentEvent.VerticalName? = null
    var totalOffers: Int? = null
    /**
     * Nullable, yet it starts as false rather than null, so readers must handle null and false
     * both.
     */
    var isSingleOffer: Boolean? = false
    var index: Int = 0
    override var viewWrapper: VisibilityViewWrapper? = null
}
