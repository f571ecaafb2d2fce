/*
 * Shows point actions as image list cards and opens each action's destination when its row is
 * tapped. The card content for every row is fixed from the PointAction list when the adapter is
 * constructed.
 */
package com.intuit.points.presentation.view.adapter

import com.intuit.mint.designsystem.mintCard.MintListCardWithImage
import com.intuit.mint.designsystem.mintCard.listcard.MintListCardAdapter
import com.intuit.points.presentation.util.DestinationUtil
import com.intuit.points.presentation.util.PointsUtil
import com.intuit.shared.model.points.PointAction

class WaysToEarnListAdapter(val waysToEarn: List<PointAction>) : MintListCardAdapter(
    waysToEarn.map {
        MintListCardWithImage.ListItemData(
            it.name,
            it.description,
            false,
            false,
            PointsUtil.getCoinResId(it.points)
        )
    }
) {

    override fun onBindViewHolder(holder: MintListItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Rows are mapped one to one from waysToEarn, so position picks the same action that row's
        // card was built from.
        val action = waysToEarn[position]
        holder.itemView.setOnClickListener {
            DestinationUtil.navigateToDestination(holder.itemView.context, action.destination)
        }
    }
}
