/*
 * Shows top billers as cards with a logo, a name and a yearly savings line, and opens the
 * negotiation form when a card's button is tapped. Each bind reads the biller at its position,
 * fills the card, and installs a click listener. That listener logs an analytics event and then
 * starts the form activity. The list itself may be null and may hold null entries, and both cases
 * are handled without failing.
 */
package com.intuit.billnegotiation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.analytics.BeaconingUtil
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.billnegotiation.viewutils.BillNegotiationUiUtils
import com.intuit.billnegotiation.views.activities.BillNegotiationFormActivity
import com.intuit.mint.designsystem.mintCard.MintCardWithPill
import com.intuit.shared.model.Biller
import com.lorlemex.beaconing.models.BillNegotiationLookupObject
import com.lorlemex.util.safeLet

internal class TopBillersAdapter(private var mList: List<Biller?>?) : RecyclerView.Adapter<TopBillersAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // inflates the biller item view
        // that is used to hold list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bill_negotiation_biller_item, parent, false)

        return ViewHolder(view)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // card representing a biller
        val biller = mList?.get(position)
        // Null entries are skipped without touching the card.
        if (biller != null) {
            val context = holder.itemView.context
            BillNegotiationUiUtils.setBillerLogo(context, biller, holder.billerCard.cardIconImageView, holder.billerCard.cardIconTextView)
            holder.billerCard.cardTitleText = biller.aeName

            val yearlySavingsString = BillNegotiationUtils.getYearlySavingsString(context, biller.averageMonthlyAmount)
            // An empty savings string hides the subtitle with INVISIBLE, which keeps its layout
            // space, unlike GONE.
            if (yearlySavingsString.isEmpty()) {
                holder.billerCard.setSubTitleTextVisibility(View.INVISIBLE)
            } else {
                holder.billerCard.setSubTitleTextVisibility(View.VISIBLE)
                holder.billerCard.cardSubtitleText = yearlySavingsString
            }

            holder.billerCard.setButtonListener(View.OnClickListener {
                // The tap does nothing unless the biller has an id, a name and a negotiation
                // aeStatus. The status is only checked for presence, and its value is ignored.
                safeLet (biller.id, biller.aeName, biller.negotiationStatus?.aeStatus) { billId, billName, _ ->
                    var context = holder.itemView.context
                    // The event carries the button's label, the biller name and the savings string
                    // computed when the card was bound.
                    BeaconingUtil.handleEvent(
                        context,
                        "BillNegotiationLandingPage.Click",
                        mutableMapOf(
                            "ui_object" to "button",
                            "object_detail" to "card"
                        ),
                        BillNegotiationLookupObject(holder.billerCard.cardButtonText,billName,yearlySavingsString)
                    )

                    context = holder.itemView.context
                    // The form activity starts only after the event has been handed to
                    // BeaconingUtil.
                    BillNegotiationFormActivity.startActivity(context, biller)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        // A null list yields zero items.
        return mList?.size ?: 0
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The card view is looked up once per holder and reused on every bind.
         */
        val billerCard: MintCardWithPill = itemView.findViewById(R.id.mintCard1)
    }
}
