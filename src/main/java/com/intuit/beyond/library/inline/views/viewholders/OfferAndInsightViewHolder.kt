/*
 * A view holder base that sets up visibility tracking for a row holding either an offer or an
 * insight, then hands drawing to subclasses through bindUI. bind converts the data to the matching
 * model, wraps itemView in the matching tracking wrapper and passes on the matching view callback.
 * It also records the position and parent view id.
 */
package com.intuit.beyond.library.inline.views.viewholders

import android.view.View

import androidx.annotation.IdRes

import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.common.models.UserContentData
import com.intuit.beyond.library.common.utils.UserContentDataUtil
import com.intuit.beyond.library.tracking.visibility.InsightViewWrapper
import com.intuit.beyond.library.tracking.visibility.OffersTabViewWrapper
import com.intuit.beyond.library.tracking.visibility.views.viewholders.OffersVisibilityBaseViewHolder

abstract class OfferAndInsightViewHolder(
    itemView: View,
    var onViewInsight: ((insight: Insight, insightFrequency: Int) -> Unit)? = null,
    var onViewOffer: ((offer: BUPOffer) -> Unit)? = null
) : OffersVisibilityBaseViewHolder(itemView) {

    fun bind(data: UserContentData?, position: Int = 0, @IdRes parentViewId: Int = 0) {
        // When data is null, the offer, insight, wrapper, callbacks and index keep their earlier
        // values, but bindUI still runs.
        data?.let {
            // isOffer chooses between the offer path and the insight path. Each path sets only its
            // own model and callback, so those of the other kind keep any values from an earlier
            // bind.
            if (it.isOffer) {
                offer = UserContentDataUtil.toOffer(it)
                viewWrapper = OffersTabViewWrapper(itemView, UserContentDataUtil.toOffer(it))
                onOfferView = onViewOffer
            } else {
                insight = UserContentDataUtil.toInsight(it)
                viewWrapper = InsightViewWrapper(itemView, UserContentDataUtil.toInsight(it))
                onInsightView = onViewInsight
            }
            index = position
            this.parentViewId = parentViewId
        }
        bindUI()
    }

    abstract fun bindUI()
}
