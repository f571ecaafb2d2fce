/*
 * Feeds tier models to a RecyclerView carousel. Each card is inflated from tier_card_view_holder
 * through data binding, and bind gets three things: the model, the tier value resolved from the
 * model's name, and the user's current tier. setData swaps both values at once and redraws every
 * card.
 */
package com.intuit.premium.presentation.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.intuit.premium.R
import com.intuit.premium.data.model.TierModel
import com.intuit.premium.databinding.TierCardViewHolderBinding
import com.intuit.premium.presentation.view.viewholder.TierCardViewHolder
import com.intuit.premium.utils.TierCarouselUtils
import com.lorlemex.config.models.TierValue

class TiersCarouselAdapter : RecyclerView.Adapter<TierCardViewHolder>() {
    /**
     * Stays empty until setData is called, so the carousel shows no cards before then.
     */
    private var tiersData: List<TierModel> = listOf()
    private var currentTier: TierValue = TierValue.classic

    fun setData(tiersData: List<TierModel>, currentTier: TierValue) {
        this.tiersData = tiersData
        this.currentTier = currentTier
        // This is a full refresh with no item diffing, since both the list and the current tier
        // may have changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return tiersData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TierCardViewHolder {
        val binding: TierCardViewHolderBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
            R.layout.tier_card_view_holder, parent, false)
        return TierCardViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: TierCardViewHolder, position: Int) {
        val tierModel = tiersData[position]
        // The tier is looked up by name again on every bind, and the same currentTier goes to
        // every card.
        viewHolder.bind(tierModel, TierCarouselUtils.getTierByName(tierModel.tier.tierName), currentTier)
    }
}
