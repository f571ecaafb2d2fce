/*
 * Fills the hero header row of the subscriptions list with a title and subtitle from a HeroData
 * payload. It reports analytics events when the payload has another type or when either text is
 * null.
 */
package com.lorlemex.bills.subscriptions.views.viewholders

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.bills.databinding.SubscriptionsHeroBinding
import com.lorlemex.bills.subscriptions.models.HeroData
import com.lorlemex.bills.subscriptions.models.SubscriptionItemModel
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class HeroViewHolder(view: View) : RecyclerView.ViewHolder(view), BaseViewHolder {

    override fun bind(model: SubscriptionItemModel) {

        if (model.data is HeroData) {
            // The binding is looked up on itemView rather than inflated, so it must already have
            // been created through data binding. If none is found, nothing is set and nothing is
            // reported.
            val view = DataBindingUtil.getBinding<SubscriptionsHeroBinding>(itemView)

            view?.let {
                val data = model.data as HeroData
                it.title.text = data.title
                it.subtitle.text = data.subtitle

                if (data.title == null) {
                    Reporter.getInstance(itemView.context).reportEvent(Event("subscriptionsNullTitle"))
                }

                if (data.subtitle == null) {
                    Reporter.getInstance(itemView.context).reportEvent(Event("subscriptionsNullSubtitle"))
                }
            }
        } else {
            Reporter.getInstance(itemView.context).reportEvent(Event("subscriptionDataNotFound"))
        }
    }
}
