/*
 * Holds the broken accounts of one notification group; size is the list's current length.
 */
package com.lorlemex.core.notifications.models

import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel

class AccountNotificationGroup : INotificationGroup {
    var brokeAccountList: MutableList<BrokenAccountModel> = ArrayList()
    override fun size(): Int {
        return brokeAccountList.size
    }
}
