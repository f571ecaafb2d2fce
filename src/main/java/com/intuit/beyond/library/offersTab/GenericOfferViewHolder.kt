/*
 * Binds a generic offer card in the marketplace list. It hands the offer, its position and the
 * total count to GenericCardLayoutUtil, along with marketplace tracking names, the converted offer
 * vertical and this holder as the listener.
 */
package com.intuit.beyond.library.offersTab

import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.databinding.GenericCardLayoutBinding
import com.intuit.beyond.library.objects.UserContent
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.getOfferVerticalFromSegmentVertical
import com.intuit.beyond.library.util.GenericCardLayoutUtil

class GenericOfferViewHolder(
    var activity: FragmentActivity?,
    var binding: GenericCardLayoutBinding
) : OfferViewHolder(binding.root) {

    override fun bindUI() {
        // With no offer set, nothing is bound; otherwise the offer must be a UserContent for the
        // cast to succeed.
        offer?.let { offer ->
            GenericCardLayoutUtil.bindElements(
                itemView.context,
                activity,
                binding,
                offer as UserContent,
                itemView,
                index,
                SegmentEvent.UiObject.marketplace,
                SegmentEvent.ScreenName.marketplace,
                SegmentEvent.EventSenderName.marketplace,
                totalOffers,
                getOfferVerticalFromSegmentVertical(offerVertical),
                listener = this,
                isUpdateTIF = true
            )
        }
    }
}
