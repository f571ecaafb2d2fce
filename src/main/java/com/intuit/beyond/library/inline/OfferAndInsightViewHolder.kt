/*
 * Binds either an offer or an insight from a UserContentData to a visibility-tracked view holder.
 * It picks the view wrapper and callback that match the item kind, records the position, and then
 * hands off to the subclass's bindUI.
 */
package com.intuit.beyond.library.inline

import android.view.View

import androidx.annotation.IdRes

import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.Insight
import com.intuit.beyond.library.objects.UserContentData
import com.intuit.beyond.library.tracking.visibility.InsightViewWrapper
import com.intuit.beyond.library.tracking.visibility.OffersTabViewWrapper
import com.intuit.beyond.library.tracking.visibility.VisibilityBaseViewHolder

abstract class OfferAndInsightViewHolder(
    itemView: View,
    var onViewInsight: ((Insight, Int) -> Unit)? = null,
    var onViewOffer: ((BUPOffer) -> Unit)? = null
): VisibilityBaseViewHolder(itemView) {

    abstract fun bindUI()

    fun bind(data: UserContentData?, position: Int = 0, @IdRes parentViewId: Int = 0) {
        data?.let {
            // The isOffer flag decides which conversion is used, and only the matching callback is
            // copied into the base holder.
            if (data.isOffer) {
                offer = data.toOffer()
                setViewWrapper(
                    OffersTabViewWrapper(
                    itemView,
                    data.toOffer()
                )
                )
                onOfferView = onViewOffer
            } else {
                insight = data.toInsight()
                viewWrapper = InsightViewWrapper(itemView, data.toInsight())
                onInsightView = onViewInsight
            }

            // These are set only when data is non-null, so with null data the previous index and
            // parent id remain.
            index = position
            this.parentViewId = parentViewId

        }
        // This is called outside the let, so subclasses render even when data is null.
        bindUI()
    }
}
