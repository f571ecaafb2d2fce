package com.lorlemex.core.notifications.models

import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel

/**
 * Wraps one broken account. data is that account model.
 */
class AccountNotification(val brokenAccount: BrokenAccountModel) : INotification {

    override val type: Int
        get() = INotificationGroup.BROKEN_ACCOUNT

    override val data: Any?
        get() = brokenAccount
}
