/*
 * Maps an integer sheet type to a new bottom sheet fragment, creating a fresh instance on every
 * call.
 */
package com.lorlemex.core.viewutils

import com.lorlemex.bottomSheets.BaseBottomSheetDialogFragment
import com.lorlemex.core.brokenAccounts.ui.bottomSheet.BrokenAccountsBottomSheetDialogFragment
import com.lorlemex.core.notifications.NotificationActionBottomSheetFragment
import com.lorlemex.core.notifications.RefundTrackerNotificationActionBottomSheetFragment

object BottomSheetDialogFragmentFactory {
    fun getSheet(type: Int): BaseBottomSheetDialogFragment {
        // 1 is broken accounts, 2 is notification actions and 3 is refund tracker actions; any
        // other value, including 0, also yields the broken accounts sheet.
        return when (type) {
            1 -> BrokenAccountsBottomSheetDialogFragment()
            2 -> NotificationActionBottomSheetFragment()
            3 -> RefundTrackerNotificationActionBottomSheetFragment()
            else -> BrokenAccountsBottomSheetDialogFragment()
        }
    }
}
