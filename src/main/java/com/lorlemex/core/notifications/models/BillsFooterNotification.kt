package com.lorlemex.core.notifications.models

import com.intuit.bpFlow.viewModel.bills.BillViewModel

/**
 * data is this notification itself, so the consumer gets both the bills and billType.
 */
class BillsFooterNotification(
    val bills: List<BillViewModel>,
    val billType: Int,
) : INotification {

    override val type: Int
        get() = INotificationGroup.BILLS_FOOTER

    override val data: Any?
        get() = this
}
