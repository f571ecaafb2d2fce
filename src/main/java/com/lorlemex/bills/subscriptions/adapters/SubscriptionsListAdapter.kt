/*
 * Shows a mixed list of subscription items in a RecyclerView. update replaces the backing list and
 * redraws everything. getItemViewType reads each model's type, onCreateViewHolder turns that
 * number into a layout and holder, and onBindViewHolder hands the model to the holder's bind.
 */
package com.lorlemex.bills.subscriptions.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.intuit.service.Log
import com.lorlemex.bills.R
import com.lorlemex.bills.databinding.SubscriptionRowBinding
import com.lorlemex.bills.databinding.SubscriptionsDataStateNoteBinding
import com.lorlemex.bills.databinding.SubscriptionsHeroBinding
import com.lorlemex.bills.databinding.SubscriptionsSectionHeaderBinding
import com.lorlemex.bills.subscriptions.models.SubscriptionItemModel
import com.lorlemex.bills.subscriptions.views.viewholders.BaseViewHolder
import com.lorlemex.bills.subscriptions.views.viewholders.HeroViewHolder
import com.lorlemex.bills.subscriptions.views.viewholders.NoteViewHolder
import com.lorlemex.bills.subscriptions.views.viewholders.SectionHeaderViewHolder
import com.lorlemex.bills.subscriptions.views.viewholders.SubscriptionViewHolder
import com.lorlemex.util.getTAG

class SubscriptionsListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Changed only through update, so the items and the change notices stay in step.
   */
  private val subscriptionModels: MutableList<SubscriptionItemModel> = ArrayList()

  fun update(models: List<SubscriptionItemModel>) {
    Log.d(getTAG(this), "SubscriptionsListAdapter.update(): $models")
    // The models are copied into this list, so later changes to the caller's list don't reach the
    // adapter unnoticed.
    subscriptionModels.clear()
    subscriptionModels.addAll(models)
    // No per-item diff is made, so every visible row is rebound and item animations are skipped.
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Type 1 is the hero, 2 a section header, 3 a subscription row and 4 the data-state note;
    // these numbers must match SubscriptionItemModel.type values.
    return when (viewType) {
      1 -> {
        val binding = DataBindingUtil
          .inflate<SubscriptionsHeroBinding>(
            LayoutInflater.from(parent.context),
            R.layout.subscriptions_hero,
            parent,
            false
          )
        HeroViewHolder(binding.root)
      }

      2 -> {
        val binding = DataBindingUtil
          .inflate<SubscriptionsSectionHeaderBinding>(
            LayoutInflater.from(parent.context),
            R.layout.subscriptions_section_header,
            parent,
            false
          )
        SectionHeaderViewHolder(binding.root)
      }

      3 -> {
        val binding = DataBindingUtil
          .inflate<SubscriptionRowBinding>(
            LayoutInflater.from(parent.context),
            R.layout.subscription_row,
            parent,
            false
          )
        SubscriptionViewHolder(binding.root)
      }

      4 -> {
        val binding = DataBindingUtil
          .inflate<SubscriptionsDataStateNoteBinding>(
            LayoutInflater.from(parent.context),
            R.layout.subscriptions_data_state_note,
            parent,
            false
          )
        NoteViewHolder(binding.root)
      }

      else -> {
        val binding = DataBindingUtil
          .inflate<SubscriptionsSectionHeaderBinding>(
            LayoutInflater.from(parent.context),
            R.layout.subscriptions_section_header,
            parent,
            false
          )
        SectionHeaderViewHolder(binding.root)
      }
    }

  }

  override fun getItemViewType(position: Int): Int {
    return subscriptionModels[position].type
  }

  /**
   * A holder that is not a BaseViewHolder is left unbound because of the safe cast.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as? BaseViewHolder)?.bind(subscriptionModels[position])
  }

  /**
   * Zero until the first update, so nothing renders before then.
   */
  override fun getItemCount(): Int {
    return subscriptionModels.size
  }
}
