/*
 * Binds one card per WaysToEarnResponse in a RecyclerView. Each card gets a header title and
 * image, and hosts a nested WaysToEarnListAdapter built from that response's actions. The
 * constructor's context is used only to load header images, while inflation uses the parent's
 * context.
 */
package com.intuit.points.presentation.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.intuit.mint.designsystem.mintCard.MintListCardWithImage
import com.intuit.points.R
import com.intuit.shared.model.points.PointAction
import com.intuit.shared.model.points.WaysToEarnResponse
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.UiUtils

class EarnPointsCardAdapter(
    private val context: Context,
    private val cardList: List<WaysToEarnResponse>
) : RecyclerView.Adapter<EarnPointsCardAdapter.EarnPointsCardViewHolder>() {

    inner class EarnPointsCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Typed to WaysToEarnListAdapter so that setAdapter in onBindViewHolder accepts the nested
         * list.
         */
        val card: MintListCardWithImage<WaysToEarnListAdapter> = itemView.findViewById(R.id.list_card)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EarnPointsCardViewHolder {
        return EarnPointsCardViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.vh_earn_points_card,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: EarnPointsCardViewHolder, position: Int) {
        val model = cardList[position]
        holder.card.setHeaderTitleText(model.name ?: "")
        // The sub-header is hidden on every bind, and the safe call skips this when the card has
        // no such view.
        holder.card.findViewById<TextView>(R.id.cardSubHeaderText)?.visibility = View.GONE
        // A non-null icon is loaded into headerImage, and a null icon falls back to the ic_bill
        // drawable.
        model.icon?.let {
            UiUtils.loadImage(context, it, holder.card.findViewById<ImageView>(R.id.headerImage))
        } ?: holder.card.setHeaderImageResource(R.drawable.ic_bill)
        // A fresh nested adapter is created on each bind, so a recycled card never keeps the
        // previous response's actions.
        holder.card.setAdapter(
            WaysToEarnListAdapter(
                model.actions.mapNotNull {
                    // Each action is converted through safeLet over id, name, description, points
                    // and destination, and any action for which it yields null is dropped by
                    // mapNotNull. iconUrl is not in that list and is passed as it is.
                    safeLet(
                        it.id, it.name, it.description, it.points, it.destination,
                    ) { id, name, description, points, destination ->
                        PointAction(
                            id,
                            name,
                            points,
                            description = description,
                            iconUrl = it.iconUrl,
                            destination = destination
                        )
                    }
                }
            )
        )
    }

    override fun getItemCount(): Int {
        return cardList.size
    }
}
