package com.lorlemex.core.notifications.models

import com.intuit.bpFlow.viewModel.bills.BillViewModel

/**
 * getData returns this notification itself. billType is expected to be DUE or UP_COMING.
 */
class BillsHeaderNotification(
    val bills: List<BillViewModel>,
    val billType: Int,
) : INotification {

    override fun getType(): Int {
        return INotificationGroup.BILLS_HEADER
    }

    override fun getData(): Any? {
        return this
    }

    companion object {
        const val DUE: Int = 0
        const val UP_COMING: Int = 1
    }
}
