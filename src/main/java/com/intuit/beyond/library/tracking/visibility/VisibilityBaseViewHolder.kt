/*
 * Abstract RecyclerView holder carrying mutable per-item state for visibility tracking: the bound
 * offer or insight, its index and offer count, and optional callbacks that report an offer, or an
 * insight with an Int, as viewed.
 */
package com.intuit.beyond.library.tracking.visibility

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.Insight
import com.intuit.beyond.library.tracking.SegmentEvent

abstract class VisibilityBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var viewWrapper: VisibilityViewWrapper? = null
    @IdRes
    var parentViewId: Int = 0

    var onOfferView: ((BUPOffer) -> Unit)? = null
    var onInsightView: ((Insight, Int) -> Unit)? = null

    var offerVertical: SegmentEvent.VerticalName? = null

    var insight: Insight? = null
    var index: Int = 0
    var offer: BUPOffer? = null
    var totalOffers: Int? = null
    /**
     * Nullable, yet it starts as false rather than null.
     */
    var isSingleOffer: Boolean? = false
}
