package com.lorlemex.core.notifications.models

import com.intuit.bpFlow.viewModel.bills.BillViewModel

/**
 * data is this notification itself. billType is expected to be DUE or UP_COMING.
 */
class BillsHeaderNotification(
    val bills: List<BillViewModel>,
    val billType: Int,
) : INotification {

    override val type: Int
        get() = INotificationGroup.BILLS_HEADER

    override val data: Any?
        get() = this

    companion object {
        const val DUE: Int = 0
        const val UP_COMING: Int = 1
    }
}
