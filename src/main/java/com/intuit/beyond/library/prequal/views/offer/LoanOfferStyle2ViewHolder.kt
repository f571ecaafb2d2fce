/*
 * Binds a compact loan offer. It applies the typeface to three views, then writes the monthly
 * payment, APR and loan tenor as formatted text.
 */
package com.intuit.beyond.library.prequal.views.offer

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.models.Offer
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.views.viewholders.BaseViewHolder

class LoanOfferStyle2ViewHolder(
    val activity: FragmentActivity,
    view: View
) : BaseViewHolder(activity, view) {
    private val monthlyPaymentTV: TextView = view.findViewById(R.id.monthly_payment)
    private val aprTV: TextView = view.findViewById(R.id.apr)
    private val durationTV: TextView = view.findViewById(R.id.duration)

    override fun updateViewHolderUi(offer: Offer?, offerTf: Typeface) {
        listOf(monthlyPaymentTV, aprTV, durationTV).forEach { it.typeface = offerTf }
        offer?.let {
            // The payment passes through toInt before toLong, so a value such as 1234.99 is shown
            // as 1234.
            monthlyPaymentTV.text = PrequalUtils.formatCurrency(offer.monthlyPayment.toInt().toLong())
            aprTV.text = PrequalUtils.formatApr(offer.apr)
            durationTV.text = PrequalUtils.formatLoanTenor(offer.loanTenor)
        }
    }
}
