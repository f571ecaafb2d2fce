/*
 * Feeds a RecyclerView a flat list of subscription models, where each model's type number picks
 * either a section header or a subscription row. A caller passes a new list to update, which
 * replaces the held copy and redraws everything. RecyclerView then asks getItemViewType for each
 * position, builds holders in onCreateViewHolder by data-binding inflation, and hands each model
 * to its holder through BaseViewHolderV2.bind.
 */
package com.lorlemex.bills.subscriptions.v2.presentation.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.intuit.service.Log
import com.lorlemex.bills.R
import com.lorlemex.bills.databinding.SubscriptionRowV2Binding
import com.lorlemex.bills.databinding.SubscriptionsSectionHeaderBinding
import com.lorlemex.bills.subscriptions.v2.presentation.model.SubscriptionItemModelV2
import com.lorlemex.bills.subscriptions.v2.presentation.view.viewholder.BaseViewHolderV2
import com.lorlemex.bills.subscriptions.v2.presentation.view.viewholder.SectionHeaderViewHolderV2
import com.lorlemex.bills.subscriptions.v2.presentation.view.viewholder.SubscriptionViewHolderV2

class SubscriptionsListAdapterV2 :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter: update copies elements in, so later edits to the caller's list do not
     * show until update runs again.
     */
    private val subscriptionModels = mutableListOf<SubscriptionItemModelV2>()

    @SuppressLint("NotifyDataSetChanged")
    fun update(models: MutableList<SubscriptionItemModelV2>) {
        Log.d("subscriptionsV2", "SubscriptionsListAdapter.update(): $models")
        subscriptionModels.clear()
        subscriptionModels.addAll(models)
        // Refreshes the whole list with no per-item diff, so every visible row rebinds and change
        // animations are skipped.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 is a section header, 2 a subscription row; anything else falls back to a header
        return when (viewType) {
            2 -> {
                // Passing false for attachToRoot leaves attaching to RecyclerView; only the root
                // view is kept and the binding object is dropped.
                val root = DataBindingUtil.inflate<SubscriptionRowV2Binding>(
                    LayoutInflater.from(parent.context),
                    R.layout.subscription_row_v2, parent, false
                ).root
                SubscriptionViewHolderV2(root)

            }
            1 -> {
                val root = DataBindingUtil.inflate<SubscriptionsSectionHeaderBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.subscriptions_section_header, parent, false
                ).root
                SectionHeaderViewHolderV2(root)
            }
            else -> {
                val root = DataBindingUtil.inflate<SubscriptionsSectionHeaderBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.subscriptions_section_header, parent, false
                ).root
                SectionHeaderViewHolderV2(root)
            }

        }
    }

    /**
     * Uses the model's own type, so a type other than 1 or 2 still inflates a header.
     */
    override fun getItemViewType(position: Int): Int = subscriptionModels[position].type

    /**
     * A holder that is not a BaseViewHolderV2 is skipped without binding, through the safe cast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? BaseViewHolderV2)?.bind(subscriptionModels[position])
    }

    override fun getItemCount(): Int = subscriptionModels.size
}
