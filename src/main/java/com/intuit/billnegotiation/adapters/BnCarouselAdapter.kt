/*
 * Specializes the carousel biller adapter for bill negotiation. After the base class binds a row,
 * it sets either the section header text or the card button label. When a biller is chosen, it
 * logs a carousel click with the button text, name, status and yearly savings, then opens the
 * negotiation form.
 */
package com.intuit.billnegotiation.adapters

import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.analytics.BeaconingUtil
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.billnegotiation.views.activities.BillNegotiationFormActivity
import com.intuit.shared.model.Biller
import com.lorlemex.beaconing.models.BillNegotiationLookupObject
import com.lorlemex.util.safeLet

class BnCarouselAdapter(mList: List<Biller>) : CarouselBillersAdapter(mList) {

    override fun onBillerSelected(biller: Biller, context: Context, buttonText: String) {
        biller.aeName.safeLet(biller.negotiationStatus?.aeStatus) { name, status ->
            val yearlySavings =
                BillNegotiationUtils.getYearlySavingsString(context, biller.averageMonthlyAmount)
            BeaconingUtil.handleEvent(
                context,
                "BillNegotiationCarousel.Click",
                lookupObject = BillNegotiationLookupObject(
                    button_text = buttonText,
                    bill_name = name,
                    negotiation_status = status,
                    annual_savings = yearlySavings
                )
            )
            BillNegotiationFormActivity.startActivity(context, biller)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base binding runs first, so the texts set below replace whatever it put in those
        // views.
        super.onBindViewHolder(holder, position)
        val context = holder.itemView.context
        if (getItemViewType(position) == TYPE_VISUAL_BREAK) {
            holder as VisualBreakViewHolder
            // A break at position 0 heads the carousel; any later break introduces the other
            // bills.
            if (position != 0) {
                holder.visualBreakText.text =
                    context.getString(R.string.bn_other_bills_you_may_have)
            } else {
                holder.visualBreakText.text =
                    context.getString(R.string.bn_bills_you_may_have)
            }
        } else {
            // Every other view type is treated as a card, whose button gets the negotiate label.
            holder as ViewHolder
            holder.cardButton.text = context.getString(R.string.bn_carousel_Negotiate)
        }
    }
}
