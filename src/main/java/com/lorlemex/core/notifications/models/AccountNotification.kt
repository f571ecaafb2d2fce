package com.lorlemex.core.notifications.models

import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel

/**
 * Wraps one broken account. getData returns that account model.
 */
class AccountNotification(val brokenAccount: BrokenAccountModel) : INotification {

    override fun getType(): Int {
        return INotificationGroup.BROKEN_ACCOUNT
    }

    override fun getData(): Any? {
        return brokenAccount
    }
}
