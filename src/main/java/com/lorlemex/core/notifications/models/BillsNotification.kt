/*
 * Wraps one bill as a BILLS notification; data is that bill's view model.
 */
package com.lorlemex.core.notifications.models

import com.intuit.bpFlow.viewModel.bills.BillViewModel

class BillsNotification(val billModel: BillViewModel) : INotification {
    override val data: Any?
        get() = billModel

    override val type: Int
        get() = INotificationGroup.BILLS
}
