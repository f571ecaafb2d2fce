/*
 * Appends one child view per offer to this LinearLayout, choosing the view class from styleType,
 * which has to be set before setOffers is called. Credit card offers also receive the advertiser
 * disclosure. The four loan styles instead call addDividers first, which puts a grey spacer
 * between consecutive offers. Views are appended to any children already present, since nothing is
 * removed first.
 */
package com.intuit.beyond.library.prequal.views.body

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.SPPUtils
import com.intuit.beyond.library.prequal.models.Offer
import com.intuit.beyond.library.prequal.models.Tooltip
import com.intuit.beyond.library.prequal.views.offer.CreditCardOfferStyle
import com.intuit.beyond.library.prequal.views.offer.HousingEstimateStyle
import com.intuit.beyond.library.prequal.views.offer.LoanOfferStyle1
import com.intuit.beyond.library.prequal.views.offer.LoanOfferStyle2
import com.intuit.beyond.library.prequal.views.offer.LoanOfferStyle4

class OfferResultsBody @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Read for every offer in setOffers. The default empty string, or any value other than the
     * five listed, matches no branch, so no views are added.
     */
    var styleType: String = ""

    fun setOffers(
        offers: List<Offer>?,
        type: String,
        applicationId: String,
        advertiserDisclosure: Tooltip?
    ) {
        // A null list adds nothing. An empty list also adds nothing, because forEachIndexed never
        // runs.
        offers?.let {
            // The index i is passed to each offer view as its position in the list.
            offers.forEachIndexed { i, offer ->
                when (styleType) {
                    "CREDIT_CARD_STYLE_1" -> {
                        // No divider is added in this style, so credit card views sit directly
                        // next to each other.
                        addView(
                            CreditCardOfferStyle(context).apply {
                                setOffer(
                                    context, offer, i, type,
                                    applicationId, advertiserDisclosure
                                )
                            }
                        )
                    }
                    "LOAN_STYLE_1" -> {
                        // The divider goes in before the offer view. For three offers, the order
                        // is offer 0, divider, offer 1, divider, offer 2.
                        addDividers(i)
                        addView(
                            LoanOfferStyle1(context).apply {
                                setOffer(offer, i, type, applicationId)
                            })
                    }
                    "LOAN_STYLE_2" -> {
                        addDividers(i)
                        addView(
                            LoanOfferStyle2(context).apply {
                                setOffer(offer, i, type, applicationId)
                            })
                    }
                    "LOAN_STYLE_3" -> {
                        addDividers(i)
                        addView(
                            HousingEstimateStyle(context).apply {
                                setOffer(offer, i, type, applicationId)
                            })
                    }
                    "LOAN_STYLE_4" -> {
                        addDividers(i)
                        addView(
                            LoanOfferStyle4(context).apply {
                                setOffer(offer, i, type, applicationId)
                            })
                    }
                }
            }
        }
    }

    /**
     * Inserts a spacer ahead of the offer at the given index, so N offers get N-1 dividers.
     */
    private fun addDividers(index: Int) {
        // Index 0 is skipped, so no divider appears above the first offer.
        if (index > 0) {
            addView(View(context).apply {
                // The divider is full width. Its height comes from the offer_margin dimension,
                // which resources already return in pixels.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelSize(R.dimen.offer_margin))
                setBackgroundColor(resources.getColor(R.color.grey_9))
            })
        }
    }
}
