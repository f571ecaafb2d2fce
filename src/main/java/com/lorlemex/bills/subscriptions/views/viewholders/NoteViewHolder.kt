/*
 * Wires the Learn More button of the data-state note row to open a help page. The model is
 * ignored, so every bind sets up the same listener.
 */
package com.lorlemex.bills.subscriptions.views.viewholders

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.bills.databinding.SubscriptionsDataStateNoteBinding
import com.lorlemex.bills.subscriptions.models.SubscriptionItemModel
import com.lorlemex.util.CommonUtil

class NoteViewHolder(view: View) : RecyclerView.ViewHolder(view), BaseViewHolder {

    override fun bind(model: SubscriptionItemModel) {
        val view = DataBindingUtil.getBinding<SubscriptionsDataStateNoteBinding>(itemView)
        view?.let {
            // Each bind replaces the previous listener, so rebinding a recycled row adds no
            // duplicate handlers.
            it.learnMore.setOnClickListener {
                CommonUtil.launchUrl(
                    itemView.context,
                    "https://help.example/2157649171/How-do-I-manage-my-subscriptions.htm"
                )
            }
        }
    }
}
