/*
 * Binds a loan offer into a result row that shows a tag strip and five figures. The figure views
 * are found once at construction. Each bind applies the typeface to those views, then, when an
 * offer is present, rebuilds the tag strip from the offer's labels and writes the monthly payment,
 * APR, tenor, interest and total as formatted text through PrequalUtils.
 */
package com.intuit.beyond.library.prequal.views.offer

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.models.Offer
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.views.viewholders.BaseViewHolder

class LoanOfferStyle1ViewHolder(
    val activity: FragmentActivity,
    view: View
) : BaseViewHolder(activity, view) {
    private val offerTags = view.findViewById<LinearLayout>(R.id.offer_tags)
    private val monthlyPaymentTV = view.findViewById<TextView>(R.id.monthly_payment)
    private val aprTV = view.findViewById<TextView>(R.id.apr)
    private val durationTV = view.findViewById<TextView>(R.id.duration)
    private val interestTotalTV = view.findViewById<TextView>(R.id.interest)
    private val totalTV = view.findViewById<TextView>(R.id.total)

    override fun updateViewHolderUi(offer: Offer?, offerTf: Typeface) {
        listOf(monthlyPaymentTV, aprTV, durationTV, interestTotalTV, totalTV).forEach {
            it.typeface = offerTf
        }

        // With a null offer only the typefaces change. The tags and figures keep whatever this row
        // last showed.
        offer?.let {
            val labels = offer.labels
            if (!labels.isNullOrEmpty()) {
                offerTags.visibility = View.VISIBLE
                // The strip is cleared before it is refilled, because a recycled holder would
                // otherwise add new tags after the old ones.
                offerTags.removeAllViews()
                for (i in labels.indices) {
                    // A spacer goes only between tags, never before the first. Three labels
                    // therefore produce tag, spacer, tag, spacer, tag, which is five children.
                    if (i > 0) {
                        val spacingLayout = LinearLayout(itemView.context)
                        // The spacer spans the full width and is 4 pixels high, with a white
                        // background.
                        val spacingLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4)
                        spacingLayoutParams.setMargins(0, 0, 0, 0)
                        spacingLayout.layoutParams = spacingLayoutParams
                        spacingLayout.setBackgroundColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.offers_lib_white
                            )
                        )
                        offerTags.addView(spacingLayout)
                    }
                    val label = labels[i].name
                    val tag = OfferResultTag(itemView.context).apply {
                        // Each tag shows its label name after it is passed through
                        // formatOfferTagLabel.
                        setLabelText(PrequalUtils.formatOfferTagLabel(label))
                    }
                    offerTags.addView(tag)
                }
            } else {
                offerTags.visibility = View.GONE
            }

            // The amounts are converted with toLong before currency formatting, so any fractional
            // part is dropped rather than rounded.
            monthlyPaymentTV.text = PrequalUtils.formatCurrency(offer.monthlyPayment.toLong())
            aprTV.text = PrequalUtils.formatApr(offer.apr)
            durationTV.text = PrequalUtils.formatLoanTenor(offer.loanTenor)
            interestTotalTV.text = PrequalUtils.formatCurrency(offer.interestTotal.toLong())
            totalTV.text = PrequalUtils.formatCurrency(offer.offerTotal.toLong())
        }
    }
}
