/*
 * Sets a section header row's title from a ListHeader payload. Any other payload type leaves the
 * row untouched and logs a subscriptionDataNotFound event.
 */
package com.lorlemex.bills.subscriptions.views.viewholders

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.bills.databinding.SubscriptionsSectionHeaderBinding
import com.lorlemex.bills.subscriptions.models.ListHeader
import com.lorlemex.bills.subscriptions.models.SubscriptionItemModel
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class SectionHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view), BaseViewHolder {

    override fun bind(model: SubscriptionItemModel) {
        if (model.data is ListHeader) {
            val view = DataBindingUtil.getBinding<SubscriptionsSectionHeaderBinding>(itemView)

            view?.let {
                val data = model.data as ListHeader
                it.title.text = data.title
            }
        } else {
            // The event carries only its name, which the hero and subscription holders also use,
            // so it does not say which row type received the wrong payload.
            Reporter.getInstance(itemView.context).reportEvent(Event("subscriptionDataNotFound"))
        }
    }
}
