package com.lorlemex.core.notifications.models

import com.intuit.bpFlow.viewModel.bills.BillViewModel

/**
 * One bill row. Its data is the bill view model.
 */
class BillsNotification(val billModel: BillViewModel) : INotification {
    override fun getData(): Any? {
        return billModel
    }

    override fun getType(): Int {
        return INotificationGroup.BILLS
    }
}
