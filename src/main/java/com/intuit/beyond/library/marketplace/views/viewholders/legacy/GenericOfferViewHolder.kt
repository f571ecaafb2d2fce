/*
 * Binds a generic offer card by passing the offer, its index, the total count and the holder
 * itself to GenericCardLayoutUtil. A null offer leaves the row as it was.
 */
package com.intuit.beyond.library.marketplace.views.viewholders.legacy

import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.common.views.viewutils.GenericCardLayoutUtil
import com.intuit.beyond.library.databinding.GenericCardLayoutBinding
import com.intuit.beyond.library.marketplace.views.viewholders.OfferViewHolder
import com.intuit.beyond.library.tracking.utils.getOfferVerticalFromSegmentVertical

class GenericOfferViewHolder(
    var activity: FragmentActivity?,
    var binding: GenericCardLayoutBinding
) : OfferViewHolder(binding.root) {

    override fun bindUI() {
        val offer = this.offer
        offer?.let {
            // offerVertical is converted from its segment form by
            // getOfferVerticalFromSegmentVertical before the call.
            GenericCardLayoutUtil.bindElements(itemView.context, activity, binding, offer, itemView, null, null, index, totalOffers, getOfferVerticalFromSegmentVertical(offerVertical), null, true, this@GenericOfferViewHolder)
        }
    }
}
