package com.intuit.beyond.library.prequal.views.offer

import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.models.Offer
import com.intuit.beyond.library.prequal.views.viewholders.BaseViewHolder

/**
 * [BaseViewHolder] style for PQ offers result style 3, this style is for PQ Housing
 */
class LoanOfferStyle3ViewHolder(activity: FragmentActivity, view: View) :
    BaseViewHolder(activity, view) {

    val activity: FragmentActivity = activity

    /**
     * PreQual housing offer view item - view ids
     */
    private val title: TextView = view.findViewById(R.id.housing_estimate_title)
    private val offerRange: TextView = view.findViewById(R.id.housing_estimate_offer_range)
    private val message: TextView = view.findViewById(R.id.housing_estimate_message)

    /**
     * Updates UI of the viewholder according to PreQual Housing Offers Style3 layout.
     */
    override fun updateViewHolderUi(offer: Offer?, offerTf: Typeface) {
        // Fonts are applied before the null check, so they are set even when offer is null.
        listOf(title, offerRange, message).forEach {
            it.typeface = offerTf
        }
        // A null offer or an absent field leaves the text already on that view unchanged.
        offer?.let {
            // Only the first label and the first message are shown; later entries are ignored.
            offer.labels?.firstOrNull()?.let {
                title.text = it.name
            }
            offer.loanAmountRange?.let {
                offerRange.text = it
            }
            offer.messages?.firstOrNull()?.let {
                message.text = it.value
            }
            offer.cta?.label?.let {
                (offerCta as? Button)?.text = it
            }
        }
    }
}
