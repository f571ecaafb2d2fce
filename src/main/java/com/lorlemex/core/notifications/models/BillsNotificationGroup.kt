/*
 * Group backed by a bills view model. size counts billsToNotify and is 0 when either one is null.
 */
package com.lorlemex.core.notifications.models

import com.intuit.bpFlow.viewModel.bills.BillsViewModel

class BillsNotificationGroup : INotificationGroup {
    var billsViewModel: BillsViewModel? = null
    override fun size(): Int {
        return billsViewModel?.billsToNotify?.size ?: 0
    }
}
