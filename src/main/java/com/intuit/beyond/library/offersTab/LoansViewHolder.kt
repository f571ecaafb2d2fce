/*
 * Binds one personal-loan offer row. It looks up the logo, call-to-action button, disclosure text
 * and the two detail containers once from the item view. bindUI then passes them, together with
 * the binding and the stored offer, index, vertical and total count, to
 * LoanLayoutUtil.bindLoanElements with marketplace tracking names.
 */
package com.intuit.beyond.library.offersTab

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.LoansViewHolderBinding
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.util.LoanLayoutUtil

class LoansViewHolder constructor(var activity: FragmentActivity?, var binding: LoansViewHolderBinding)
    :
    OfferViewHolder(binding.root) {
    private val partnerLogo: ImageView = itemView.findViewById(R.id.partner_logo)
    private val ctaButton: Button = itemView.findViewById(R.id.cta_button)
    private val partnerDisclosure: TextView = itemView.findViewById(R.id.partner_disclosure)
    private val detailsContainer: LinearLayout = itemView.findViewById(R.id.details_container)
    private val factsContainer: LinearLayout = itemView.findViewById(R.id.fact_grid_container)


    override fun bindUI() {
        // Does nothing when no offer is set, leaving the row's views as they were last bound.
        offer?.let {
            LoanLayoutUtil.bindLoanElements(
                itemView.context,
                activity,
                binding,
                it,
                ctaButton,
                partnerDisclosure,
                partnerLogo,
                detailsContainer,
                factsContainer,
                index,
                SegmentEvent.UiObject.marketplace,
                SegmentEvent.ScreenName.marketplace,
                offerVertical,
                SegmentEvent.EventSenderName.marketplace,
                totalOffers
            )
            
        }

    }
}
