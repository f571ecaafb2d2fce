package com.lorlemex.core.notifications.models

import com.intuit.bpFlow.viewModel.bills.BillViewModel

/**
 * getData returns this notification itself, so the consumer gets both the bills and billType.
 */
class BillsFooterNotification(
    val bills: List<BillViewModel>,
    val billType: Int,
) : INotification {

    override fun getType(): Int {
        return INotificationGroup.BILLS_FOOTER
    }

    override fun getData(): Any? {
        return this
    }
}
