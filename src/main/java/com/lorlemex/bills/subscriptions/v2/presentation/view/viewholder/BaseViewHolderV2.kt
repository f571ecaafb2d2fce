/*
 * Contract that lets each list row holder fill itself from one item model.
 */
package com.lorlemex.bills.subscriptions.v2.presentation.view.viewholder

import com.lorlemex.bills.subscriptions.v2.presentation.model.SubscriptionItemModelV2

interface BaseViewHolderV2 {
    fun bind(model: SubscriptionItemModelV2)
}
