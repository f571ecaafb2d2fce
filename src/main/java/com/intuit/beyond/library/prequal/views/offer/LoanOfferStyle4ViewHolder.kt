/*
 * Binds a loan offer into a style-4 row. The shared bind in BaseViewHolder calls
 * updateViewHolderUi, which applies the offer typeface to the four figure text views, rebuilds the
 * tag strip from the offer's labels, and writes the monthly payment, APR, term and total interest
 * as formatted by PrequalUtils. A null offer leaves everything except the typeface untouched.
 */
package com.intuit.beyond.library.prequal.views.offer

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.models.Offer
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.views.viewholders.BaseViewHolder

/**
 * [BaseViewHolder] style for PQ offers vStyle4
 */
class LoanOfferStyle4ViewHolder(activity: FragmentActivity, view: View) :
    BaseViewHolder(activity, view) {

    val activity: FragmentActivity = activity

    /**
     * PreQual offer view item - view ids
     */
    private val offerTags: LinearLayout = view.findViewById(R.id.offer_tags)
    private val monthlyPaymentTV: TextView = view.findViewById(R.id.monthly_payment)
    private val aprTV: TextView = view.findViewById(R.id.apr)
    private val durationTV: TextView = view.findViewById(R.id.duration)
    private val interestTotalTV: TextView = view.findViewById(R.id.interest)

    /**
     * Configure view: tags, background, etc
     */
    override fun updateViewHolderUi(
        offer: Offer?,
        offerTf: Typeface
    ) {
        // This runs on every bind, even when offer is null; the tag views added below are not
        // given this typeface.
        listOf(monthlyPaymentTV, aprTV, durationTV, interestTotalTV).forEach { textView ->
            textView.typeface = offerTf
        }

        offer?.let {
            // Rows are recycled, so the old tags are cleared first; without this a rebind would
            // append to the previous offer's tags.
            offerTags.removeAllViews()
            // Visibility is only ever switched on here; with no labels the strip keeps whatever
            // visibility it already had.
            if (it.labels?.firstOrNull() != null) {
                offerTags.visibility = View.VISIBLE
                // Each label adds two children, a white divider and then a tag, so two labels give
                // four children.
                it.labels?.forEach { pqLabel ->
                    offerTags.addView(
                        LinearLayout(itemView.context).apply {
                            // The divider is full width and 4 pixels high, since LayoutParams
                            // sizes are in pixels.
                            val param: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 4
                            )
                            param.setMargins(0, 0, 0, 0)
                            layoutParams = param
                            setBackgroundColor(
                                ContextCompat.getColor(
                                    itemView.context, R.color.offers_lib_white
                                )
                            )
                        }
                    )
                    offerTags.addView(
                        OfferResultTag(itemView.context).apply {
                            setLabelText(PrequalUtils.formatOfferTagLabel(pqLabel.name))
                        }
                    )
                }
            }
            // These four fields are written on every non-null bind, so they overwrite whatever the
            // recycled row showed.
            monthlyPaymentTV.text = PrequalUtils.formatCurrency(it.monthlyPayment.toLong())
            aprTV.text = PrequalUtils.formatApr(it.apr)
            durationTV.text = PrequalUtils.formatLoanTenor(it.loanTenor)
            interestTotalTV.text = PrequalUtils.formatCurrency(it.interestTotal.toLong())
        }
    }
}
