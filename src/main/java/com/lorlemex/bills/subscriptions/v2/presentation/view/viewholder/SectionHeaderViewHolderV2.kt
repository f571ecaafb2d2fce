/*
 * Fills a section header row with the title string carried in the item model's data, through the
 * binding attached to the row view, and reports a missing-data event when that data is not a
 * String.
 */
package com.lorlemex.bills.subscriptions.v2.presentation.view.viewholder

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.bills.databinding.SubscriptionsSectionHeaderBinding
import com.lorlemex.bills.subscriptions.v2.presentation.model.SubscriptionItemModelV2
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class SectionHeaderViewHolderV2(view: View) : RecyclerView.ViewHolder(view), BaseViewHolderV2 {
    override fun bind(model: SubscriptionItemModelV2) {
        (model.data as? String?).let {
            if (it is String) {
                // With no binding attached to the view, the title is left untouched and nothing is
                // reported.
                DataBindingUtil.getBinding<SubscriptionsSectionHeaderBinding>(itemView)?.let {
                    it.title.text = model.data as String
                }
            } else {
                Reporter.getInstance(itemView.context).reportEvent(Event("subscriptionHeaderDataNotFound"))
            }
        }
    }
}
