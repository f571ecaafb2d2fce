/*
 * Binds one savings offer to a card row. It puts the offer on the data binding, fills the fact
 * grid with four labeled values, loads the partner logo and wires two click handlers. The CTA
 * button passes the offer and its position to FragmentUtils.performOfferClick. The see-details
 * link first sends an engaged tracking event and then calls onDetailsClicked with the same facts
 * shown on the card.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.SavingsViewHolderBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.trackSegmentEngaged
import com.intuit.beyond.library.util.FragmentUtils
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.UiUtils

internal class SavingsViewHolder :
    OfferViewHolder {
    var activity: FragmentActivity? = null
    var binding: SavingsViewHolderBinding
    /**
     * These lookups run when the holder is constructed, so the inflated layout must contain
     * fact_grid_container and partner_logo; the two buttons below are nullable and may be missing.
     */
    private val factsContainer: LinearLayout = itemView.findViewById(R.id.fact_grid_container)
    private val partnerLogo: ImageView = itemView.findViewById(R.id.partner_logo)
    internal val ctaButton: Button? = itemView.findViewById(R.id.cta_button)
    internal val seeDetailsButton: TextView? = itemView.findViewById(R.id.see_details_button)

    constructor(activity: FragmentActivity?, binding: SavingsViewHolderBinding) : super(binding.root) {
        this.activity = activity
        this.binding = binding
    }

    override fun bindUI() {
        // With no offer nothing is rebound, so a recycled row keeps its previous content and click
        // listeners.
        offer?.let { offerTab ->
            binding.offer = offerTab
            val factData = getOfferFacts(itemView.context, offerTab)
            OfferUtils.Companion.setupOfferFacts(itemView.context, factsContainer, factData)

            UiUtils.loadImage(itemView.context, offerTab.imageUrl, partnerLogo)

            // setOnClickListener replaces any listener from an earlier bind, so a click acts on
            // the offer bound last.
            ctaButton?.setOnClickListener {
                FragmentUtils.performOfferClick(
                    activity,
                    offerTab,
                    SegmentEvent.UiObject.button,
                    ctaButton.text.toString(),
                    SegmentEvent.UiObject.marketplace,
                    index,
                    screenName = SegmentEvent.ScreenName.marketplace,
                    vertical = SegmentEvent.VerticalName.savings,
                    eventSenderName = SegmentEvent.EventSenderName.marketplace,
                    total = totalOffers
                )
            }

            seeDetailsButton?.setOnClickListener {
                trackSegmentEngaged(
                    itemView.context,
                    uiObject = SegmentEvent.UiObject.link,
                    uiAction = SegmentEvent.UiAction.clicked,
                    screenName = SegmentEvent.ScreenName.marketplace,
                    contents = seeDetailsButton.text.toString(),
                    rank = (index+1).toString(),
                    vertical = SegmentEvent.VerticalName.savings,
                    objectType = SegmentEvent.ObjectValue.offer,
                    scope = SegmentEvent.ScopeArea.offer,
                    offer = offerTab,
                    eventSender = SegmentEvent.EventSenderName.marketplace,
                    total = totalOffers
                )

                // Called after tracking, and reuses factData so the details view gets the same
                // four facts as the card.
                onDetailsClicked(offerTab, index, activity, factData)
            }
        }
    }

    /**
     * Returns the facts in a fixed order: APY, minimum opening balance, no-fee balance, monthly
     * fee. Each value is passed as the offer holds it.
     */
    fun getOfferFacts(context: Context, offer: BUPOffer): List<OfferUtils.Factoid> {
        return listOf(
            OfferUtils.Factoid(
                context.getString(R.string.savings_apy_label),
                offer.apy,
            ),
            OfferUtils.Factoid(
                context.getString(R.string.savings_min_open_label),
                offer.minOpenBalance,
            ),
            OfferUtils.Factoid(
                context.getString(R.string.savings_no_fee_label),
                offer.minNoFeeBalance,
            ),
            OfferUtils.Factoid(
                context.getString(R.string.savings_monthly_fee_label),
                offer.monthlyFee,
            ),
        )
    }
}
