/*
 * Refreshes a notification list when a broadcast with REFRESH_ACTION arrives, by calling initData
 * on the view model passed in at construction.
 */
package com.lorlemex.core.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class NotificationDataChangeBroadcastReceiver(val viewModel: NotificationListViewModel) : BroadcastReceiver() {
    companion object {
        const val REFRESH_ACTION = "com.lorlemex.broadcast.notification_data_changed"
        /**
         * Matches only REFRESH_ACTION; being a var, it can be reassigned.
         */
        var intentFilter: IntentFilter = IntentFilter(REFRESH_ACTION)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Any other action, or a null intent, is ignored.
        when (intent?.action) {
            REFRESH_ACTION -> {
                viewModel.initData()
            }
        }
    }

}
