/*
 * Common bind contract that every subscription list view holder implements.
 */
package com.lorlemex.bills.subscriptions.views.viewholders

import com.lorlemex.bills.subscriptions.models.SubscriptionItemModel

interface BaseViewHolder {
    fun bind(model: SubscriptionItemModel)
}
